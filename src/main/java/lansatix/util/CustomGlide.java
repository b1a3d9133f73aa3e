package lansatix.util;

import b.d.a.n.a;

/**
 * Declares no members; all behavior is inherited unchanged from the superclass.
 */
public class CustomGlide extends a {
}
