package com.im360.cardboard.dbc;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int cardboard_view=0x7f080001;
        public static final int overlay=0x7f080002;
        public static final int ui_layout=0x7f080000;
    }
    public static final class layout {
        public static final int common_ui=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int grid_fragment=0x7f040000;
        public static final int image_fragment=0x7f040001;
        public static final int image_vertex=0x7f040002;
        public static final int light_vertex=0x7f040003;
        public static final int simple_fragment=0x7f040004;
        public static final int simple_image_fragment=0x7f040005;
        public static final int simple_image_vertex=0x7f040006;
        public static final int simple_vertex=0x7f040007;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int common_button_done=0x7f070000;
        public static final int common_text_put_on_goggles=0x7f070001;
    }
}
