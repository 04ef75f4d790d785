package app.doctor;

import com.rallefen.ihdoctor.MApplication;

public class MApplicationListener implements g.h.a.l.c_2 {
    /**
     * The application argument is ignored; nothing is stored.
     */
    public MApplicationListener(MApplication mApplication) {
    }
}
