/*
 * Lets a picker ask for the shown result to be recomputed after its value changes.
 */
package cc.bridenex.idealweight.fragments.base;

public interface FragmentCallbacks {
    void updateResult();
}
