/*
 * Holds int ids for the app's XML resources in the Android R-class style, one public static final
 * int per field with no methods or state. The compiler copies these constant values into any class
 * that reads them.
 */
package com.nordetix.gifmaker;

public final class R$xml {
    public static final int gif_template_0 = 2131165184;
    public static final int gif_template_1 = 2131165185;
    /**
     * Fields are ordered by name as text, and ids rise by one per field from 2131165184 to
     * 2131165211. So gif_template_10 is 2131165186 right after gif_template_1, while
     * gif_template_2 is 2131165196. A template's id cannot be found by adding its number to
     * gif_template_0.
     */
    public static final int gif_template_10 = 2131165186;
    public static final int gif_template_11 = 2131165187;
    public static final int gif_template_12 = 2131165188;
    public static final int gif_template_13 = 2131165189;
    public static final int gif_template_14 = 2131165190;
    public static final int gif_template_15 = 2131165191;
    public static final int gif_template_16 = 2131165192;
    public static final int gif_template_17 = 2131165193;
    public static final int gif_template_18 = 2131165194;
    public static final int gif_template_19 = 2131165195;
    public static final int gif_template_2 = 2131165196;
    public static final int gif_template_3 = 2131165197;
    public static final int gif_template_4 = 2131165198;
    public static final int gif_template_5 = 2131165199;
    public static final int gif_template_6 = 2131165200;
    public static final int gif_template_7 = 2131165201;
    public static final int gif_template_8 = 2131165202;
    public static final int gif_template_9 = 2131165203;
    public static final int jigsaw_template_1 = 2131165204;
    public static final int jigsaw_template_2 = 2131165205;
    public static final int jigsaw_template_6 = 2131165206;
    public static final int navigation_item_selector = 2131165207;
    public static final int t1 = 2131165208;
    public static final int template_list = 2131165209;
    public static final int template_list_1660 = 2131165210;
    public static final int three_dimen_bulge_model = 2131165211;
}
