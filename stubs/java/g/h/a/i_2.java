// Stand-in for FlutterBoost's container manager (nothing to manage without an engine).
package g.h.a;

public class i_2 {
}
