/*
 * Empty AppGlideModule subclass that adds nothing to Glide's default setup.
 */
package lansatix.util;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlide extends AppGlideModule {
}
