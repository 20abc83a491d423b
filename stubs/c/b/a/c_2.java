// Stand-in for the rating-prompt library's options object (shrunk name c.b.a.c_2).
package c.b.a;

public class c_2 {
    public c_2() {
    }
}
