/*
 * Supplies random display content: an image URL chosen by the stored "sex" setting, a short text
 * from a fixed list, or one of ten mipmap resource ids. Each method builds its array on every call
 * and indexes it with (int) (Math.random() * n). Because Math.random() is below 1, this always
 * yields an index from 0 to n - 1. The URL and quote arrays hold 25 entries each, and the
 * multiplier is written as a literal 25. Adding or removing entries therefore means changing that
 * literal too, or an index can fall outside the array or skip the new entries.
 */
package com.pridatra.npc.besthairdresser.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.pridatra.npc.besthairdresser.R;
import com.solmelix.uitl.ConfigManager;

/**
 * Only static helpers; no state is kept between calls.
 */
public class RandomContent {

    /**
     * 按保存的性别随机返回一张图片地址
     */
    public static String randomAvatarUrl(Activity activity) {
        // Twenty-five URLs, returned only when the stored setting is non-empty and not exactly
        // "男".
        String[] urls = {
                "http://img0.imgtn.bdimg.com/it/u=2465922228,1465702524&fm=26&gp=0.jpg",
                "http://img4.imgtn.bdimg.com/it/u=418632532,4014852514&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=702712079,3841746361&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=3425795445,2623969125&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=2482481995,3595755911&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=663709962,1600388373&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=3412450252,3328747617&fm=26&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2213323860,3072259288&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=3672070252,1279947434&fm=26&gp=0.jpg",
                "http://img4.imgtn.bdimg.com/it/u=1408423791,1861573525&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=626519450,2333179584&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=3657410009,1718016668&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=625053428,2418281863&fm=26&gp=0.jpg",
                "http://img4.imgtn.bdimg.com/it/u=715237778,1340552678&fm=26&gp=0.jpg",
                "http://img4.imgtn.bdimg.com/it/u=223489144,2885237010&fm=26&gp=0.jpg",
                "http://img5.imgtn.bdimg.com/it/u=1167014683,1294302892&fm=26&gp=0.jpg",
                "http://img5.imgtn.bdimg.com/it/u=695803248,3727389033&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=3636777019,2689962191&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=1844120415,2517135046&fm=26&gp=0.jpg",
                "http://img1.imgtn.bdimg.com/it/u=198225815,93297284&fm=26&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=1285940882,142689948&fm=26&gp=0.jpg",
                "http://img1.imgtn.bdimg.com/it/u=1939500641,1866983612&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=1930866132,2208203571&fm=26&gp=0.jpg",
                "http://img5.imgtn.bdimg.com/it/u=1840240259,107154900&fm=26&gp=0.jpg",
                "http://img3.imgtn.bdimg.com/it/u=1424105421,2347903728&fm=26&gp=0.jpg"};

        // Twenty-five URLs, used both when the setting is null or empty and when it equals "男".
        String[] urls2 = {
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1560601304,3507640518&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=4202898517,3859110827&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=583766284,2196061089&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3040919599,3108722251&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2951190187,258285758&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=213661078,1724900540&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=256949792,339803412&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2940760800,545463902&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=469191571,831914251&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=782300185,2651643715&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2260851643,4096139053&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3373566066,82443468&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3481317470,1879213750&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1339731259,1997083385&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1860306294,3882566934&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=4098526192,1520125262&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2785770763,2133942216&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3637824589,2360961437&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=546446324,262358210&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=140357288,4071794095&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3244154055,402158504&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2411095552,1265618080&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=619790324,912718685&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2125761948,2425631609&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2279594673,2139592638&fm=26&gp=0.jpg"};

        // Read from ConfigManager on every call, so a changed setting takes effect on the next
        // call.
        String sex = ConfigManager.getInstance(activity).getString("sex");
        // TextUtils.isEmpty is true for both null and "", so a missing setting returns here before
        // sex.equals runs and cannot throw. For example, Math.random() of 0.9999 gives 24.9975,
        // which the cast truncates to index 24, the last entry.
        if (TextUtils.isEmpty(sex)) return urls2[(int) (Math.random() * 25)];
        // The comparison is exact, so any other non-empty value selects urls, including "男" with a
        // trailing space.
        return sex.equals("男") ? urls2[(int) (Math.random() * 25)] : urls[(int) (Math.random() * 25)];
    }


    /**
     * 随机返回一条文字
     */
    public static String randomQuote() {
        // Twenty-five entries, which matches the literal 25 on the return line.
        String[] quotes = {
                "青丝断情", "逐忆成书", "篱下浅笙歌", "发霉情书",
                "一夕夙愿", "江晚吟", "城南花已开", "秋落伊莫眠",
                "妲己再美终是妃@", "一袭戎装", "淡漠半世盛唐", "许谁三生凄凉",
                "君心今何在°", "蝴蝶舞", "一隔三秋梦", "一倾风月一流年",
                "不见思念曾过往", "泪随青丝散", "青纱挽妆", "长袖拂愁",
                "与君经年", "君予柔情系妾心", "相许约来生", "抚琴","云光暖"};
        // For example, Math.random() of 0.5 gives 12.5, which truncates to index 12, the
        // thirteenth quote. Values just below 1 give index 24.
        return quotes[(int) (Math.random() * 25)];
    }

    /**
     * 随机返回一个图片资源Id
     */
    public static int randomCoverResId() {
        // The literal 10 matches the ten ids below, so each index from 0 to 9 picks exactly one
        // resource with equal chance.
        int index = (int) (Math.random() * 10);
        int[] res = {
                R.mipmap.wx_share_1, R.mipmap.wx_share_2, R.mipmap.wx_share_3, R.mipmap.wx_share_4,
                R.mipmap.wx_share_5, R.mipmap.wx_share_6, R.mipmap.wx_share_7, R.mipmap.wx_share_8,
                R.mipmap.wx_share_9, R.mipmap.wx_share_10,};
        // The index is drawn before the array is built, and the array's length must stay at least
        // 10 for it.
        return res[index];
    }
}
