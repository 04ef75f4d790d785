// Stand-in for FlutterBoost's platform built from a config builder.
package g.h.a;

public class e_2 extends j_2 {
    public d_2.b_2 a;

    public e_2(d_2.b_2 config) {
        this.a = config;
    }
}
