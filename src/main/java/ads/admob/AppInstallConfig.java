/*
 * Options type passed to the native ad fill methods; it declares no members.
 */
package ads.admob;

public class AppInstallConfig {
}
