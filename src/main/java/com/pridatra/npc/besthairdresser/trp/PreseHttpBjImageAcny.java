/*
 * Background task that fetches the page at the given URL with Jsoup. It turns each link inside
 * photo-list-box divs into a ResBean and hands the list to the listener once the work ends.
 */
package com.pridatra.npc.besthairdresser.trp;

import android.content.Context;
import android.os.AsyncTask;

import com.pridatra.npc.besthairdresser.bean.ResBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PreseHttpBjImageAcny  extends AsyncTask<String, Integer,List<ResBean>> {

    private Context context;   
    // 回调接口
      private OnBackBjLinstener onbacklinstenr;
    public  PreseHttpBjImageAcny(Context context, OnBackBjLinstener onbacklinstenr) {  
            this.context = context;
            this.onbacklinstenr = onbacklinstenr;
    }  
    @Override  
    protected List<ResBean> doInBackground(String... strings) {

        // Only the first argument is read, so execute needs at least one URL.
        String path= strings[0];
       List<ResBean> oresBeans = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.connect(path).get();
            // This selector matches only when the whole class attribute equals the given value, so
            // a div that has extra classes is skipped.
            Elements rows_div = doc.select("div[class=photo-list-box]");

            for (Element row_div:rows_div){
                Elements rows_a = row_div.select("a");
                for (Element row_a:rows_a){

                    ResBean resBean = new ResBean();
                    // abs:href resolves the link against the page URL.
                    resBean.imgTypeUrl = row_a.attr("abs:href");
                    Elements childrenElements = row_a.select("img");
                    for (Element childrenElement : childrenElements) {

                        // With several img tags, the last tag's srcs value wins; with none, both
                        // image fields keep their ResBean defaults.
                        resBean.bigimage= childrenElement.attr("srcs");
                        resBean.thoumlimage= childrenElement.attr("srcs");

                    }
                    oresBeans.add(resBean);
                }

            }


        } catch (IOException e) {
            // On a network or parse failure, the list built so far is still returned and
            // delivered, even if it is empty.
            e.printStackTrace();

        }

        return oresBeans;
    }  
    @Override  
    protected void onPostExecute(List<ResBean> result) {  
        super.onPostExecute(result);  
        if (onbacklinstenr != null) {

            onbacklinstenr.BackOBj(result);

        }

    }  

}
