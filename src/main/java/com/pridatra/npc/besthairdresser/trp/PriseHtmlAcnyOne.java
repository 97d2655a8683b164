/*
 * Background task that fetches a page with Jsoup. It reads each pic-class link inside matching ul
 * lists into a ResBean holding the link, its text and its lazy-load image URL, logs each value,
 * and passes the list to the listener once the work ends.
 */
package com.pridatra.npc.besthairdresser.trp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pridatra.npc.besthairdresser.bean.ResBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PriseHtmlAcnyOne   extends AsyncTask<String, Integer,List<ResBean>> {

    private Context context;   
    // 回调接口
      private OnBackBjLinstener onbacklinstenr;
    public PriseHtmlAcnyOne(Context context, OnBackBjLinstener onbacklinstenr) {
            this.context = context;
            this.onbacklinstenr = onbacklinstenr;
    }  
    @Override  
    protected List<ResBean> doInBackground(String... strings) {

        String path= strings[0];
       List<ResBean> oresBeans = new ArrayList<>();
        try {

            org.jsoup.nodes.Document doc = Jsoup.connect(path).get();
             // This selector matches only when the whole class attribute equals the given value,
             // so the ul needs exactly these two classes in this order.
             Elements rows_ul = doc.select("ul[class=pic-list2 clearfix]");

            for (Element row_ul:rows_ul){

                Elements rows_li =row_ul.select("a[class=pic]");

                for (Element row_a: rows_li) {

                    ResBean resBean = new ResBean();
                    // Jsoup's select includes the starting element, so this loop runs at least
                    // once, for row_a itself.
                    Elements childrenElements = row_a.select("a");
                    for (Element childrenElement : childrenElements) {
                        Log.i("aa", childrenElement.attr("abs:href") + "-------->path");
                        Log.i("aa", childrenElement.text() + "-------->text==" + childrenElement.attr("abs:title"));
                        resBean.imgTypeUrl = childrenElement.attr("abs:href");
                        resBean.imgType = childrenElement.text();

                        Elements childrenElementImages = childrenElement.select("img");
                        for (Element childrenElementImage : childrenElementImages) {

                            // Both image fields take the loadsrc attribute, and when there are
                            // several img tags the last one wins.
                            resBean.bigimage= childrenElementImage.attr("loadsrc");
                            resBean.thoumlimage= childrenElementImage.attr("loadsrc");

                            Log.i("aa",  resBean.thoumlimage + "-------->imagepath");
                        }
                        // The bean is added once for each matched anchor, after its fields are set
                        // from that anchor.
                        oresBeans.add(resBean);

                    }

                }

            }

        } catch (IOException e) {
            // On a network or parse failure, the list built so far is still returned, even if it
            // is empty.
            e.printStackTrace();

        }

        return oresBeans;
    }  
    @Override  
    protected void onPostExecute(List<ResBean> result) {  
        super.onPostExecute(result);  
        if (onbacklinstenr != null) {

            // Called on the main thread after doInBackground; the list is never null, though it
            // may be empty.
            onbacklinstenr.BackOBj(result);

        }

    }  

}
