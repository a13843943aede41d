package jp.norriza.user.view.briradex.activity;

import cc.l_2;

import dc.j_2;

import qb.t_2;

final class ProgressListener extends j_2 implements l_2 {
    ProgressListener(Object obj) {
        super(1, obj, BriraDexDetailActivity.class, "progressListener", "progressListener(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return t_2.a;
    }

    public final void invoke(int progress) {
        ((BriraDexDetailActivity) this.e).progressListener(progress);
    }
}
