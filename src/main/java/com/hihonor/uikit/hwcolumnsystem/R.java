package com.hihonor.uikit.hwcolumnsystem;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int hwcolumnsystem_cs_bubble_gutter = 0x7f07025a;

        public static final int hwcolumnsystem_cs_bubble_margin = 0x7f07025b;

        public static final int hwcolumnsystem_cs_button_gutter = 0x7f07025c;

        public static final int hwcolumnsystem_cs_button_margin = 0x7f07025d;

        public static final int hwcolumnsystem_cs_card_gutter = 0x7f07025e;

        public static final int hwcolumnsystem_cs_card_margin = 0x7f07025f;

        public static final int hwcolumnsystem_cs_content_gutter = 0x7f070260;

        public static final int hwcolumnsystem_cs_content_margin = 0x7f070261;

        public static final int hwcolumnsystem_cs_double_button_gutter = 0x7f070262;

        public static final int hwcolumnsystem_cs_double_button_margin = 0x7f070263;

        public static final int hwcolumnsystem_cs_large_bottomtab_gutter = 0x7f070264;

        public static final int hwcolumnsystem_cs_large_bottomtab_margin = 0x7f070265;

        public static final int hwcolumnsystem_cs_large_dialog_gutter = 0x7f070266;

        public static final int hwcolumnsystem_cs_large_dialog_margin = 0x7f070267;

        public static final int hwcolumnsystem_cs_large_toolbar_gutter = 0x7f070268;

        public static final int hwcolumnsystem_cs_large_toolbar_margin = 0x7f070269;

        public static final int hwcolumnsystem_cs_menu_gutter = 0x7f07026a;

        public static final int hwcolumnsystem_cs_menu_margin = 0x7f07026b;

        public static final int hwcolumnsystem_cs_small_bottomtab_gutter = 0x7f07026c;

        public static final int hwcolumnsystem_cs_small_bottomtab_margin = 0x7f07026d;

        public static final int hwcolumnsystem_cs_small_dialog_gutter = 0x7f07026e;

        public static final int hwcolumnsystem_cs_small_dialog_margin = 0x7f07026f;

        public static final int hwcolumnsystem_cs_small_toolbar_gutter = 0x7f070270;

        public static final int hwcolumnsystem_cs_small_toolbar_margin = 0x7f070271;

        public static final int hwcolumnsystem_cs_toast_gutter = 0x7f070272;

        public static final int hwcolumnsystem_cs_toast_margin = 0x7f070273;

        private dimen() {
        }
    }

    public static final class integer {
        public static final int hwcolumnsystem_cs_bubble_count = 0x7f0a0014;

        public static final int hwcolumnsystem_cs_bubble_max_count = 0x7f0a0015;

        public static final int hwcolumnsystem_cs_button_count = 0x7f0a0016;

        public static final int hwcolumnsystem_cs_button_max_count = 0x7f0a0017;

        public static final int hwcolumnsystem_cs_card_count = 0x7f0a0018;

        public static final int hwcolumnsystem_cs_card_max_count = 0x7f0a0019;

        public static final int hwcolumnsystem_cs_content_count = 0x7f0a001a;

        public static final int hwcolumnsystem_cs_content_max_count = 0x7f0a001b;

        public static final int hwcolumnsystem_cs_double_button_count = 0x7f0a001c;

        public static final int hwcolumnsystem_cs_double_button_max_count = 0x7f0a001d;

        public static final int hwcolumnsystem_cs_large_bottomtab_count = 0x7f0a001e;

        public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 0x7f0a001f;

        public static final int hwcolumnsystem_cs_large_dialog_count = 0x7f0a0020;

        public static final int hwcolumnsystem_cs_large_dialog_max_count = 0x7f0a0021;

        public static final int hwcolumnsystem_cs_large_toolbar_count = 0x7f0a0022;

        public static final int hwcolumnsystem_cs_large_toolbar_max_count = 0x7f0a0023;

        public static final int hwcolumnsystem_cs_menu_count = 0x7f0a0024;

        public static final int hwcolumnsystem_cs_menu_max_count = 0x7f0a0025;

        public static final int hwcolumnsystem_cs_small_bottomtab_count = 0x7f0a0026;

        public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 0x7f0a0027;

        public static final int hwcolumnsystem_cs_small_dialog_count = 0x7f0a0028;

        public static final int hwcolumnsystem_cs_small_dialog_max_count = 0x7f0a0029;

        public static final int hwcolumnsystem_cs_small_toolbar_count = 0x7f0a002a;

        public static final int hwcolumnsystem_cs_small_toolbar_max_count = 0x7f0a002b;

        public static final int hwcolumnsystem_cs_toast_count = 0x7f0a002c;

        public static final int hwcolumnsystem_cs_toast_max_count = 0x7f0a002d;

        public static final int hwcolumnsystem_cs_total_count = 0x7f0a002e;

        private integer() {
        }
    }
}
