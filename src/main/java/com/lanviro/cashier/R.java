package com.lanviro.cashier;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_aps_cashier = 2131165434;
        private drawable() {}
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        private style() {}
    }
}
