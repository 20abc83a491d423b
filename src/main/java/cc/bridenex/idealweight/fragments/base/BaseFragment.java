/*
 * Shared base type for the app's fragments; it adds no members to the platform Fragment.
 */
package cc.bridenex.idealweight.fragments.base;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
