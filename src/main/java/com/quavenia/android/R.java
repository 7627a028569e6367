package com.quavenia.android;

public final class R {

    public static final class raw {
        public static final int arcamera_svg_body = 2131492864;
        public static final int arcamera_svg_body_front_back = 2131492865;
        public static final int arcamera_svg_card = 2131492866;
        public static final int arcamera_svg_head = 2131492867;
        public static final int arcamera_texture_default_ar_skin = 2131492868;
        public static final int gg = 2131492869;
        public static final int luomo02 = 2131492870;
        public static final int luomo02mtl = 2131492871;
        public static final int luomosimple = 2131492872;
        public static final int luomosimplemtl = 2131492873;
        public static final int male = 2131492874;
        public static final int malereverse = 2131492875;
        public static final int simple_fragment_shader = 2131492876;
        public static final int simple_vertex_shader = 2131492877;
        public static final int t1 = 2131492878;
    }
}
