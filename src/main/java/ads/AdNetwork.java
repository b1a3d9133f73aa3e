/*
 * Names two ad networks as constants of one enum type.
 */
package ads;

public enum AdNetwork {
    ADMOB,
    FACEBOOK
}
