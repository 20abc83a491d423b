/*
 * Declares an empty public interface; implementing it adds a type but no members.
 */
package nl.prirarel.attr;

public interface FontAttrs {
}
