package com.tencent.liteav.sdk;

// 资源类，仅含 app_name 字段
public final class R
{
    private R() {}

    public static final class string
    {
        private string() {}

        public static int app_name = 2131951808;
    }
}
