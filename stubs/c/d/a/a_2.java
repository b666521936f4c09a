// Stand-in for the crash-reporting kit's crash reporter (nothing is collected or sent).
package c.d.a;

public class a_2 {
}
