/*
 * Wraps one tutorial page fragment for TutorialPagerAdapter to hand out.
 */
package app.tutorial

import androidx.fragment.app.Fragment

class TutorialModel(var fragment: Fragment)
