package app.onboarding

import IllIlIIIll.llIIIlllll_2

class AnimatedVisibilityListener(
    private val onShowAction: () -> Unit,
    private val onHideAction: () -> Unit
) : llIIIlllll_2.lllIlIlIIl_2() {
    override fun IlIllIlIIl(tab: llIIIlllll_2) {
        // The flag is cleared before the hide action runs, the opposite of the show path.
        tab.IlIllIlIIl(false)
        onHideAction()
    }

    override fun IllIIIllII(view: llIIIlllll_2) {
        view.IlIllIlIIl(true)
        onShowAction()
        view.IlIllIlIIl(true)
    }

    /**
     * The hide action runs even when no tab is passed.
     */
    override fun llIIlIlIIl(tab: llIIIlllll_2?) {
        onHideAction()
        tab?.IlIllIlIIl(true)
    }
}
