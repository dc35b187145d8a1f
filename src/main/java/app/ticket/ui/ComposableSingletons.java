/*
 * Builds each of the two content lambdas once, through j0.c_2.c, using the same key that lambda's
 * body passes to c0.m_2.Z. Both are exposed as public static fields and through getters on
 * INSTANCE.
 */
package app.ticket.ui;

import jc.a0_2;

import s.k0_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    public static vc.q_2<k0_2, c0.k_2, Integer, a0_2> takePhotoButton = (vc.q_2<k0_2, c0.k_2, Integer, a0_2>) (vc.q_2) j0.c_2.c(-2022931438, false, ComposableSingletons$TakePhotoButtonLambda.INSTANCE);
    public static vc.q_2<k0_2, c0.k_2, Integer, a0_2> takeGalleryButton = (vc.q_2<k0_2, c0.k_2, Integer, a0_2>) (vc.q_2) j0.c_2.c(-1623308293, false, ComposableSingletons$TakeGalleryButtonLambda.INSTANCE);

    public final vc.q_2<k0_2, c0.k_2, Integer, a0_2> getTakePhotoButton() {
        return takePhotoButton;
    }

    public final vc.q_2<k0_2, c0.k_2, Integer, a0_2> getTakeGalleryButton() {
        return takeGalleryButton;
    }
}
