/*
 * Bundles the AdMob and Facebook id holders that AdManager.keyParameter carries into every load.
 */
package app.ads;

import java.io.Serializable;

public class KeyAdParameter implements Serializable {
    public AdMobKeyParameter admobParameter;
    public FacebookKeyParameter facebookParameter;

    public KeyAdParameter(AdMobKeyParameter admobKeyParameter, FacebookKeyParameter facebookKeyParameter) {
        this.admobParameter = admobKeyParameter;
        this.facebookParameter = facebookKeyParameter;
    }

    @Override
    public String toString() {
        // Both parts must be non-null here, since toString is called on each.
        return "KeyAdParameter\n" +
                admobParameter.toString() +
                facebookParameter.toString() +
                "\n";
    }
}
