package me.moreapps.iconshowcase.config;

public class MarketLisenceConfig {
    
    // Placeholder: replace with your own 20 random bytes
    public static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    
    public static final String BASE64_PUBLIC_KEY =
            "YOUR_BASE64_PUBLIC_KEY";
}
