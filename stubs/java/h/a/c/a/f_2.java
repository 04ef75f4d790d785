// Stand-in for Flutter's splash screen type.
package h.a.c.a;

public interface f_2 {
}
