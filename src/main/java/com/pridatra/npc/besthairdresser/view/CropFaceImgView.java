/*
 * Draws a set of crop boxes over a zoomable image and lets the user pick one box by touch, then
 * move or resize it. Each box keeps its own matrix, which is copied from or shifted with the image
 * matrix whenever the image is zoomed, translated or laid out, so the boxes stay fixed to the
 * image. The hosting FaceCropImgActivity holds shared state: touchLocked turns touch off,
 * selectMode decides whether a touch chooses a box or edits the chosen one, and selectedBox
 * receives the box picked when select mode ends. After a box is picked or edited, the view zooms
 * and pans to keep it in sight.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solmelix.view.crop.CropBox;
import com.solmelix.view.crop.ImageViewTouchBase;
import com.pridatra.npc.besthairdresser.ui.FaceCropImgActivity;

import java.util.ArrayList;

public class CropFaceImgView extends ImageViewTouchBase {

    public ArrayList<CropBox> cropBoxes = new ArrayList<>();
    float lastX;
    float lastY;
    /**
     * Hit code from CropBox.getHit for the box being dragged; it is passed back to handleMotion on
     * every move.
     */
    int hitType; //Edge or center
    CropBox selectedBox = null;
    /**
     * onTouchEvent casts this to FaceCropImgActivity, so a view created with any other context
     * throws ClassCastException on the first touch.
     */
    private Context activity;

    public CropFaceImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.activity = context;
    }

    /**
     * Picks the scale at which the box fills 60% of the view on its tighter side, and never goes
     * below scale 1. For example, a 200x100 drawn box in a 600x600 view at scale 1 gives min(3, 6)
     * * 0.6 = 1.8.
     */
    private void zoomToBox(CropBox box) {
        Rect r = box.drawRect;
        float width = r.width();
        float height = r.height();
        float widthScale = getWidth() / width;
        float heightScale = getHeight() / height;
        float minZoomFactor = 1.2f / 2;
        float scale = Math.min(widthScale, heightScale) * minZoomFactor;
        scale = Math.max(1, getScale() * scale);

        // The view zooms only when the new scale differs from the current one by more than 10% of
        // the new scale, centred on the crop rect's centre mapped into view coordinates. Smaller
        // changes leave the zoom as it is and only pan.
        if (Math.abs(scale - getScale()) / scale > .1) {
            float[] points = new float[]{
                    box.cropRect.centerX(),
                    box.cropRect.centerY()
            };
            getImageMatrix().mapPoints(points);
            zoomTo(scale, points[0], points[1], 300F);
        }
        panToBox(box);
    }

    /**
     * Computes the shift that brings the box's drawn rect back inside the bound fields. Left and
     * top overflow win over right and bottom, so r.left = -20 with boundLeft 0 gives panX 20
     * whatever the right edge is.
     */
    private void panToBox(CropBox box) {
        Rect r = box.drawRect;

        int deltaLeft = Math.max(0, boundLeft - r.left);
        int deltaRight = Math.min(0, boundRight - r.right);

        int deltaTop = Math.max(0, boundTop - r.top);
        int deltaBottom = Math.min(0, boundBottom - r.bottom);

        int panX = (deltaLeft != 0) ? deltaLeft : deltaRight;
        int panY = (deltaTop != 0) ? deltaTop : deltaBottom;

        if (panX != 0 || panY != 0) {
            panBy(panX, panY);
        }
    }

    /**
     * Clears focus from every box, then focuses only the first box in list order that the touch
     * hits, so at most one box ends up focused.
     */
    private void selectBoxAt(MotionEvent event) {

        for (int i = 0; i < cropBoxes.size(); i++) {
            CropBox box = cropBoxes.get(i);
            box.setFocus(false);
            box.invalidate();
        }

        int count = cropBoxes.size();
        for (int i = 0; i < count; i++) {
            CropBox box = cropBoxes.get(i);
            int hit = box.getHit(event.getX(), event.getY());
            // 1 means the touch missed this box
            if (hit != 1) {
                if (!box.hasFocus()) {
                    box.setFocus(true);
                    box.invalidate();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void postTranslate(float dx, float dy) {
        // Each box matrix is shifted by the same delta as the image, which keeps the boxes aligned
        // while the image pans.
        super.postTranslate(dx, dy);

        int count = cropBoxes.size();

        for (int i = 0; i < count; i++) {
            CropBox box = cropBoxes.get(i);
            box.matrix.postTranslate(dx, dy);
            box.invalidate();
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        // After a zoom, each box matrix is replaced by the image matrix rather than adjusted.
        super.zoomTo(scale, centerX, centerY);

        for (CropBox box : cropBoxes) {
            box.matrix.set(getImageMatrix());
            box.invalidate();
        }
    }

    public void addCropBox(CropBox cropBox) {
        cropBoxes.add(cropBox);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < cropBoxes.size(); i++) {
            cropBoxes.get(i).draw(canvas);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This is skipped until a bitmap is shown; after each layout, focused boxes are zoomed to
        // again.
        if (displayedBitmap.getBitmap() != null) {
            for (CropBox box : cropBoxes) {
                box.matrix.set(getImageMatrix());
                box.invalidate();
                if (box.focused) {
                    zoomToBox(box);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is locked it returns false, so the view does not handle the touch.
        if (((FaceCropImgActivity) activity).touchLocked) {
            return false;
        }

        int hit;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // In select mode a press only moves focus; otherwise the first box hit is grabbed
                // and the press point is stored as the drag origin.
                if (((FaceCropImgActivity) activity).selectMode) {
                    selectBoxAt(event);
                } else {
                    for (int i = 0; i < cropBoxes.size(); i++) {
                        CropBox box = cropBoxes.get(i);
                        hit = box.getHit(event.getX(), event.getY());

                        if (hit != 1) {
                            hitType = hit;
                            selectedBox = box;
                            lastX = event.getX();
                            lastY = event.getY();
                            // 32 means the touch is inside the box, so it is moved instead of resized
                            selectedBox.setMode(hit == 32 ? CropBox.Mode.Move : CropBox.Mode.Grow);
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (((FaceCropImgActivity) activity).selectMode) {
                    for (int i = 0; i < cropBoxes.size(); i++) {
                        CropBox box = cropBoxes.get(i);

                        // Ending select mode: the focused box goes to the activity, every other
                        // box is hidden, and the view zooms to the chosen box. The early return
                        // skips the recentring below.
                        if (box.hasFocus()) {
                            ((FaceCropImgActivity) activity).selectedBox = box;

                            for (int j = 0; j < cropBoxes.size(); j++)
                                if (j != i)
                                    cropBoxes.get(j).setHidden(true);

                            zoomToBox(box);
                            ((FaceCropImgActivity) activity).selectMode = false;
                            return true;
                        }
                    }
                } else {
                    // Ending a drag zooms to the edited box and resets its mode; selectedBox is
                    // cleared afterwards in either branch.
                    if (selectedBox != null) {
                        zoomToBox(selectedBox);
                        selectedBox.setMode(CropBox.Mode.None);
                    }
                }
                selectedBox = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (((FaceCropImgActivity) activity).selectMode) {
                    selectBoxAt(event);
                } else if (selectedBox != null) {
                    // Deltas are measured from the previous move event, not from the press, so
                    // each call gets only the incremental movement.
                    selectedBox.handleMotion(hitType, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    panToBox(selectedBox);
                }
                break;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                // While unzoomed, the image is recentred on every move; every release recentres it
                // whatever the scale.
                if (getScale() == 1) {
                    center(true, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
        }

        // Every event that reaches this point is reported as handled.
        return true;
    }
}
