// Stand-in for the Flutter engine (none runs here).
package h.a.c.b;

public class a_2 {
}
