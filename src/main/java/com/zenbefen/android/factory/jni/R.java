package com.zenbefen.android.factory.jni;

public final class R{
    private R(){} 
    public static final class drawable{
        private drawable(){}
        public static final int ic_launcher=0x7f0802cb;
    }
    public static final class layout{
        private layout(){}
        public static final int activity_main=0x7f0b002e;
    }
    public static final class string{
        private string(){}
        public static final int app_name=0x7f0e004e;
        public static final int hello_world=0x7f0e0196;
        public static final int title_activity_main=0x7f0e035e;
    }
    public static final class style{
        private style(){}
        public static final int AppBaseTheme=0x7f0f0015;
        public static final int AppTheme=0x7f0f0016;
    }
}
