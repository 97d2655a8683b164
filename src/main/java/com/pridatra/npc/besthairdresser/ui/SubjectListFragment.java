/*
 * Shows subject thumbnails in a horizontal list for one subject id and forwards taps to a
 * SubjectSelectListener together with the current select type. The caller sets the id, the type
 * and the listener before the view is first created. The id is read once, in the first
 * onCreateView, and the inflated view is cached in rootView and reused whenever the fragment's
 * view is rebuilt.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ThumbnailAdapter;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.view.SubjectSelectListener;
import com.pridatra.npc.besthairdresser.view.HorizontalListView;

import java.util.List;

public class SubjectListFragment extends Fragment {

	private HorizontalListView subjectList;
	private View rootView;
	private ThumbnailAdapter subjectAdapter;
	private SubjectSelectListener selectListener;

	private int subjectId;
	/**
	 * Queries the subject rows whose id equals subjectId, parses the cursor into ContentValues,
	 * binds them to a new ThumbnailAdapter and installs the click handler. The handler captures
	 * the same subjects list the adapter shows, so a click position indexes the right row.
	 */
	private void loadSubjects(final int subjectId) {
		Log.i("aa","aa=="+subjectId);
		String querySql = "select * from db_table_name_subject where id = '"+subjectId+"'";
		Log.i("aa",querySql+"<<<<<<sql");
		Cursor cursor = DatabaseManager.openReadable(getActivity()).rawQuery(querySql, null);
		final List<ContentValues> subjects = DatabaseManager.getInstance(getActivity()).parseSubjects(cursor);
		subjectAdapter = new ThumbnailAdapter(); 
		subjectAdapter.setContext(getActivity());
		subjectAdapter.setData(subjects);
		subjectList.setAdapter(subjectAdapter);
		subjectAdapter.notifyDataSetChanged();
		subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row is marked before notifying, so the adapter redraws with the new
				// highlight. selectType is read at click time, so a later setSelectType applies
				// from the next tap.
				subjectAdapter.setSelectedPosition(position);
				subjectAdapter.notifyDataSetChanged();
				if(selectListener != null){
					selectListener.onImageSelected(subjects.get(position), selectType);
				}
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflate and load happen only on the first call. Later calls return the cached view,
		// which onDestroyView has already detached from its old parent.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.hair_style_fragment, container, false);
			subjectList = rootView.findViewById(R.id.material_item_list);
			loadSubjects(subjectId);
		}
		
		return rootView;
	}

	/**
	 * Detaches the cached view from its old parent so the next onCreateView can return it again.
	 * A page the pager drops has been taken out of its parent by the fragment manager already.
	 */
	@Override
	public void onDestroyView() {
		if (rootView.getParent() != null) ((ViewGroup)rootView.getParent()).removeView(rootView);
		super.onDestroyView();
	}
	
	private int selectType = 1;
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}
	
	public void setSubjectSelectListener(SubjectSelectListener listener){
		this.selectListener = listener;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
}
