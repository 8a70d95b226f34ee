package com.weldevio.shriramrakshastotram;

/**
 * Billing ids for the ad-free purchase. The key and merchant id are placeholders: no real key is
 * set, so the billing library cannot verify any purchase with them.
 */
public class Config {
    public static final String product_id = "remove_ads";
    public static final String xyz_keyo = "LICENSE_KEY_PLACEHOLDER";
    public static final String merchanto_id = "MERCHANT_ID_PLACEHOLDER";
}
