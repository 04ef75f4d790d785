// Stand-in for FlutterBoost's platform base (holds the lifecycle listener).
package g.h.a;

public abstract class j_2 {
    public d_2.a_2 a;
}
