/*
 * Supplies Jetpack Compose pieces: a check-style and a radio-style text button, an animated
 * three-dot indicator, a camera-or-gallery chooser, a modifier that draws a bottom line, and a
 * launcher for the platform date dialog. The four public composables each open a restart group,
 * build dirty flags by asking the composer whether each argument changed, skip their body when the
 * flags show no change and skipping is allowed, and register a lambda that reruns them with the
 * same arguments. Icons and the dialog theme come from the CardUiState argument, while colors and
 * text styles come from MaterialTheme. PhotoSelect places its buttons inside
 * MainLayoutSecondaryCompose and reports the choice through CameraClickAction and
 * GalleryClickAction.
 */
package app.ticket.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.threeten.bp.LocalDate;

import res.Strings;

import resources.CardUiState;

/**
 * Holds only static functions and keeps no state of its own; the composables take the active
 * Composer and a changed-flags int as their last two parameters, and both must come from the
 * caller's composition.
 */
public final class UtilsComposeKt {
    /**
     * Draws a text button sized by SizeKt.o with 60 dp, whose row shows the checked or unchecked
     * icon at 26 dp, a 20 dp gap and the name in the theme's typography. It never toggles itself:
     * onClick goes straight to TextButton, so the caller must recompose with a new checked value
     * for the icon to change.
     */
    public static final void CheckButton(final CardUiState resourceProvider, final boolean checked, final String name, final Function0<Unit> onClick, Composer composer, final int changed) {
        int dirty;
        // The restart group is closed by endRestartGroup after the if/else, on both the skip path
        // and the draw path; an early return between them would leave it open.
        Composer startRestartGroup = composer.startRestartGroup(600114402);
        // Each argument has a three-bit slot in the flag ints, and 14 masks the first one,
        // resourceProvider. If the caller left that slot empty, the composer compares the argument
        // with the value stored last time and the slot gets 4 for changed or 2 for unchanged.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(resourceProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same test for the next slots: checked uses 16/32 under mask 112, name 128/256 under 896,
        // onClick 1024/2048 under 7168, each value eight times the one in the previous slot.
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(checked) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changed(name) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= startRestartGroup.changed(onClick) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, the four unchanged values, and 5851 also covers bit 0, so
        // the body is skipped only when every argument is unchanged, bit 0 is clear and the
        // composer allows skipping. A new name, for instance, stores 256 instead of 128, the
        // masked value becomes 1042 and the button redraws.
        if ((dirty & 5851) == 1170 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // Tracing runs only while a trace is recording; each traceEventStart must be paired
            // with the traceEventEnd at the end of the same branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(600114402, dirty, -1, "com.bravovex.kodis.virtualcardlib.compose.CheckButton (UtilsCompose.kt:113)");
            }
            // Copy of the dirty flags for use inside the content lambda
            final int textDirty = dirty;
            // The content lambda is wrapped by composableLambda under its own key so the composer
            // tracks it as a group. In the final flags, (dirty >> 9) & 14 moves onClick's slot
            // (1024 or 2048) down to 2 or 4, the first slot of TextButton, whose first argument is
            // onClick.
            ButtonKt.TextButton(onClick, SizeKt.o(Modifier.Companion, Dp.m(60)), false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.composableLambda(startRestartGroup, -112462369, true, new Function3<RowScope, Composer, Integer, Unit>() {
                @Override
                public Unit invoke(RowScope TextButton, Composer composer2, Integer num) {
                    invoke(TextButton, composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                // Draws the button content; when its flags show no change and the composer allows
                // skipping it returns after skipToGroupEnd, keeping the content from the last run.
                public final void invoke(RowScope TextButton, Composer composer2, int changedFlags) {
                    if ((changedFlags & 81) == 16 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-112462369, changedFlags, -1, "com.bravovex.kodis.virtualcardlib.compose.CheckButton.<anonymous> (UtilsCompose.kt:119)");
                    }
                    // The icon is chosen again on every run from the captured checked value; the
                    // provider returns the resource ID that painterResource loads.
                    Painter painterResource = PainterResources_androidKt.painterResource(checked ? resourceProvider.checkedIcon() : resourceProvider.uncheckedIcon(), composer2, 0);
                    Modifier.Companion companion = Modifier.Companion;
                    // The image is fixed at 26 dp and its content description is the constant
                    // string given here, in either state.
                    ImageKt.Image(painterResource, "RadioButtonUnselected", SizeKt.r(companion, Dp.m(26)), null, null, 0.0F, null, composer2, 440, 120);
                    SpacerKt.Spacer(SizeKt.r(companion, Dp.m(20)), composer2, 6);
                    String str = name;
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    // (textDirty >> 6) & 14 moves name's slot into the first slot of TextKt.b,
                    // whose first argument is the string: a changed name stored 256, and 256 >> 6
                    // is 4, so the text learns its string changed; an unchanged one gives 128 >> 6
                    // = 2.
                    TextKt.b(str, null, theme.getColors(composer2, 8).k(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, theme.getTypography(composer2, 8).a(), composer2, (textDirty >> 6) & 14, 0, 32762);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }), startRestartGroup, 805306416 | ((dirty >> 9) & 14), 508);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the group read nothing that can invalidate it; only
        // otherwise is a rerun lambda attached.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changedFlags) {
                    // Reruns with the captured arguments and the original flags with bit 0 set;
                    // because 5851 includes bit 0, a restarted call always takes the draw path
                    // instead of skipping.
                    UtilsComposeKt.CheckButton(resourceProvider, checked, name, onClick, composer2, changed | 1);
                }
            });
        }
    }

    /**
     * Shows a row of three dots, each 20 dp at rest and 6 dp apart, that swell to 30 dp and back
     * one after another. One infinite transition, remembered by the composer, drives all three
     * animations.
     */
    public static final void DotsTyping(Composer composer, final int changed) {
        Composer startRestartGroup = composer.startRestartGroup(1461132265);
        // The body is skipped only when changed is 0 and the composer allows skipping; restarts
        // pass changed | 1, which is never 0, so a restarted call always draws.
        if (changed == 0 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1461132265, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.DotsTyping (UtilsCompose.kt:35)");
            }
            float dotSize = Dp.m(20);
            // Sharing one transition gives the three animations a common clock, so their 0, 300
            // and 600 ms offsets stay fixed relative to each other.
            InfiniteTransition infiniteTransition = InfiniteTransitionKt.rememberInfiniteTransition(startRestartGroup, 0);
            // Three dots with the same animation, each started 300 ms after the previous one
            State<Float> animateOffsetWithDelay = animateOffsetWithDelay(infiniteTransition, 300, 10.0f, 0, startRestartGroup, 6);
            State<Float> animateOffsetWithDelay2 = animateOffsetWithDelay(infiniteTransition, 300, 10.0f, 300, startRestartGroup, 6);
            // Each cycle lasts 4 × 300 = 1200 ms: the first dot peaks at 300 ms, the second at
            // 600, the third at 900, and the third is back at rest at 1200 ms, just as the first
            // starts again.
            State<Float> animateOffsetWithDelay3 = animateOffsetWithDelay(infiniteTransition, 300, 10.0f, 600, startRestartGroup, 6);
            Modifier padding = PaddingKt.m(SizeKt.n(Modifier.Companion, 0.0f, 1, null), 0.0f, Dp.m(10.0f), 0.0f, 0.0f, 13, null);
            // From here the row is emitted by hand: a group, the measure policy and a nested
            // group, the layout node, then the content groups. The end calls below must close
            // these in exact reverse order, or the composer's groups no longer match between runs.
            startRestartGroup.startReplaceableGroup(693286680);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.HorizontalOrVertical horizontalArrangement = arrangement.a();
            Alignment.Companion companion = Alignment.Companion;
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, companion.e(), startRestartGroup, 54);
            startRestartGroup.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration are read from composition locals
            // and written onto the node, so the row uses whatever values surround this call.
            Density density = (Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) startRestartGroup.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) startRestartGroup.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = LayoutKt.materializerOf(padding);
            // Emitting a node needs an Applier on the composer; if it is missing, invalidApplier
            // is called before any node is created.
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On the first composition the node is created from the factory; on later runs the
            // node already at this position is taken over with useNode instead.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(factory);
            } else {
                startRestartGroup.useNode();
            }
            startRestartGroup.disableReusing();
            Composer updater = Updater.a(startRestartGroup);
            // Each call pairs a value with the node setter it is applied through: the measure
            // policy first, then the three locals read above.
            Updater.b(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(updater, density, nodeCompanion.getSetDensity());
            Updater.b(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
            Updater.b(updater, viewConfiguration, nodeCompanion.getSetViewConfiguration());
            startRestartGroup.enableReusing();
            // The padding modifier is applied to the node after its properties are set and before
            // any child is emitted.
            modifierMaterializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            startRestartGroup.startReplaceableGroup(-678309503);
            float dotSpacing = Dp.m(6);
            // Each dot reads its State during composition, so every animation frame reruns this
            // row with new dot sizes; the 6 dp spacers between the dots stay fixed.
            Dot(dotSize, readDot1Offset(animateOffsetWithDelay), startRestartGroup, 0);
            SpacerKt.Spacer(SizeKt.v(Modifier.Companion, dotSpacing), startRestartGroup, 6);
            Dot(dotSize, readDot2Offset(animateOffsetWithDelay2), startRestartGroup, 0);
            SpacerKt.Spacer(SizeKt.v(Modifier.Companion, dotSpacing), startRestartGroup, 6);
            Dot(dotSize, readDot3Offset(animateOffsetWithDelay3), startRestartGroup, 0);
            // Two content groups, the node, then the two groups opened before the node are closed,
            // mirroring the opening order.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changedFlags) {
                    UtilsComposeKt.DotsTyping(composer2, changed | 1);
                }
            });
        }
    }

    /**
     * Draws one dot as a Spacer of size + offset dp with a theme-colored background in the shape
     * from v.g_2.f(): 20 dp at rest, 30 dp at a peak offset of 10. It uses a replaceable group,
     * not a restart group, so it is redrawn only when DotsTyping runs.
     */
    private static final void Dot(float size, float offset, Composer composer, int changed) {
        composer.startReplaceableGroup(820635800);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(820635800, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.DotsTyping.Dot (UtilsCompose.kt:41)");
        }
        SpacerKt.Spacer(BackgroundKt.a(SizeKt.r(Modifier.Companion, Dp.m(size + Dp.m(offset))), MaterialTheme.INSTANCE.getColors(composer, 8).j(), v.g_2.f()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
    }

    /**
     * Builds a repeating float animation on the given transition and returns its State. With
     * duration 300 and delay 300 the value is 0 until 300 ms, 10 at 600 ms, 0 again at 900 ms and
     * stays 0 until 1200 ms. The callers keep delayMillis at most 2 × durationMillis, so the last
     * keyframe lands no later than the cycle end; with 600 and 300 it falls exactly on 1200 ms.
     */
    private static final State<Float> animateOffsetWithDelay(final InfiniteTransition infiniteTransition, final int durationMillis, final float peak, final int delayMillis, Composer composer, int changed) {
        composer.startReplaceableGroup(1451381024);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1451381024, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.DotsTyping.animateOffsetWithDelay (UtilsCompose.kt:56)");
        }
        composer.startReplaceableGroup(1618982084);
        // The three changed calls use | rather than || so all of them run every time: each stores
        // its value in the composer's slots, and a call left out would shift the slots read on the
        // next run. The keyframe builder captures these three values, so it is rebuilt when any of
        // them differs.
        boolean specChanged = composer.changed(Integer.valueOf(durationMillis)) | composer.changed(Integer.valueOf(delayMillis)) | composer.changed(Float.valueOf(peak));
        Object rememberedValue = composer.rememberedValue();
        // getEmpty() marks a slot that has never been written, which is the case on the first
        // composition.
        if (specChanged || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke((KeyframesSpec.KeyframesSpecConfig<Float>) obj);
                    return Unit.INSTANCE;
                }

                // Rest until the delay, rise to the peak, fall back, then rest until the cycle ends
                public final void invoke(KeyframesSpec.KeyframesSpecConfig<Float> keyframes) {
                    // The cycle is four rise times long: one for the rise, one for the fall, and
                    // two shared between the leading delay and the idle tail.
                    keyframes.setDurationMillis(durationMillis * 4);
                    Float zero = Float.valueOf(0.0f);
                    // with attaches the easing from EasingKt.b() to the segment that starts at
                    // this keyframe, here the rise from 0 to the peak.
                    keyframes.with(keyframes.at(zero, delayMillis), EasingKt.b());
                    // The same easing is attached to the fall from the peak back to 0.
                    keyframes.with(keyframes.at(Float.valueOf(peak), delayMillis + durationMillis), EasingKt.b());
                    // The value stays 0 after this point because both this keyframe and the
                    // animation's end value are 0.
                    keyframes.at(zero, delayMillis + (durationMillis * 2));
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceableGroup();
        // Both start and end values are 0, so every change comes from the keyframes. The builder
        // is the remembered one, so unchanged arguments give animateFloat the same keyframe
        // definition on each run.
        State<Float> animateFloat = InfiniteTransitionKt.animateFloat(infiniteTransition, 0.0f, 0.0f, AnimationSpecKt.d(AnimationSpecKt.keyframes((Function1) rememberedValue), null, 0L, 6, null), composer, InfiniteTransition.$stable | 432 | (InfiniteRepeatableSpec.$stable << 9));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return animateFloat;
    }

    /**
     * Reading getValue() here, inside the caller's composition, subscribes that composition to the
     * State; the three readers do the same thing, one per dot.
     */
    private static final float readDot1Offset(State<Float> state) {
        return state.getValue().floatValue();
    }

    private static final float readDot2Offset(State<Float> state) {
        return state.getValue().floatValue();
    }

    private static final float readDot3Offset(State<Float> state) {
        return state.getValue().floatValue();
    }

    /**
     * Shows the photo-source chooser inside MainLayoutSecondaryCompose: a title and button text
     * from string resources, then a 20 dp spacer and a padded row with two equal-width buttons.
     * The camera button reports PhotoSource.CAMERA and the gallery button PhotoSource.GALLERY to
     * onSelectClick.
     */
    public static final void PhotoSelect(final CardUiState resourceProvider, final Function0<Unit> onCloseClick, final Function1<? super VirtualCardActivity.PhotoSource, Unit> onSelectClick, Composer composer, final int changed) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(-634058032);
        // Same slot scheme as CheckButton for three arguments: resourceProvider at 2/4,
        // onCloseClick at 16/32 and onSelectClick at 128/256.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(resourceProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(onCloseClick) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changed(onSelectClick) ? 256 : 128;
        }
        // 146 is 2 + 16 + 128, the three unchanged values, and 731 also covers bit 0, so the body
        // is skipped only when all three arguments are unchanged, bit 0 is clear and skipping is
        // allowed.
        if ((dirty & 731) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-634058032, dirty, -1, "com.bravovex.kodis.virtualcardlib.compose.PhotoSelect (UtilsCompose.kt:177)");
            }
            int capturedDirty = dirty;
            // The same onCloseClick is passed for both callback parameters of the layout. The
            // final flags keep resourceProvider's slot as is, shift onCloseClick's 16/32 left by 6
            // and by 9 into the fourth and fifth slots where it is passed, and give the two
            // strings no flags; onSelectClick is captured by the body instead, so its flags are
            // not forwarded.
            MainLayoutComposeKt.MainLayoutSecondaryCompose(resourceProvider, StringResources_androidKt.stringResource(Strings.photoSelectTitle, startRestartGroup, 0), StringResources_androidKt.stringResource(Strings.photoSelectButton, startRestartGroup, 0), onCloseClick, onCloseClick, (Function2) ComposableLambdaKt.composableLambda(startRestartGroup, 2028280957, true, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                // Draws the layout's body; skips when its flags show no change and skipping is
                // allowed, leaving the last content in place.
                public final void invoke(Composer composer2, int changedFlags) {
                    if ((changedFlags & 11) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2028280957, changedFlags, -1, "com.bravovex.kodis.virtualcardlib.compose.PhotoSelect.<anonymous> (UtilsCompose.kt:190)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // This 20 dp value sets both the top spacer and the padding around each button
                    // box.
                    float spacing = 20;
                    SpacerKt.Spacer(SizeKt.r(companion, Dp.m(spacing)), composer2, 6);
                    // The outer row is padded by 15 dp.
                    Modifier paddedModifier = PaddingKt.i(companion, Dp.m(15));
                    // Kept in one local so both click actions and both remember checks use the
                    // same function reference.
                    final Function1<? super VirtualCardActivity.PhotoSource, Unit> onSelect = onSelectClick;
                    // Outer row, emitted the same way as the DotsTyping row; its groups and node
                    // are closed by the last five end calls in this lambda.
                    composer2.startReplaceableGroup(693286680);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    Arrangement.Horizontal horizontalArrangement = arrangement.b();
                    Alignment.Companion companion2 = Alignment.Companion;
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, companion2.h(), composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    Density density = (Density) composer2.consume(CompositionLocalsKt.getLocalDensity());
                    LayoutDirection layoutDirection = (LayoutDirection) composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
                    ViewConfiguration viewConfiguration = (ViewConfiguration) composer2.consume(CompositionLocalsKt.getLocalViewConfiguration());
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = LayoutKt.materializerOf(paddedModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    composer2.disableReusing();
                    Composer updater = Updater.a(composer2);
                    Updater.b(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
                    Updater.b(updater, density, nodeCompanion.getSetDensity());
                    Updater.b(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
                    Updater.b(updater, viewConfiguration, nodeCompanion.getSetViewConfiguration());
                    composer2.enableReusing();
                    modifierMaterializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    composer2.startReplaceableGroup(-678309503);
                    // An inner row built on fillModifier holds the two button boxes and is emitted
                    // with the same group, node and updater sequence.
                    Modifier fillModifier = SizeKt.n(Modifier.Companion, 0.0f, 1, null);
                    composer2.startReplaceableGroup(693286680);
                    MeasurePolicy measurePolicy2 = RowKt.rowMeasurePolicy(arrangement.b(), companion2.h(), composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    Density density2 = (Density) composer2.consume(CompositionLocalsKt.getLocalDensity());
                    LayoutDirection layoutDirection2 = (LayoutDirection) composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
                    ViewConfiguration viewConfiguration2 = (ViewConfiguration) composer2.consume(CompositionLocalsKt.getLocalViewConfiguration());
                    Function0<ComposeUiNode> factory2 = nodeCompanion.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf2 = LayoutKt.materializerOf(fillModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory2);
                    } else {
                        composer2.useNode();
                    }
                    composer2.disableReusing();
                    Composer updater2 = Updater.a(composer2);
                    Updater.b(updater2, measurePolicy2, nodeCompanion.getSetMeasurePolicy());
                    Updater.b(updater2, density2, nodeCompanion.getSetDensity());
                    Updater.b(updater2, layoutDirection2, nodeCompanion.getSetLayoutDirection());
                    Updater.b(updater2, viewConfiguration2, nodeCompanion.getSetViewConfiguration());
                    composer2.enableReusing();
                    modifierMaterializerOf2.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    composer2.startReplaceableGroup(-678309503);
                    // Weight 1 on each box splits the inner row's width evenly between the two
                    // buttons; each box is also padded by 20 dp.
                    Modifier weightedModifier = RowScope.DefaultImpls.weight$default(rowScope, PaddingKt.i(companion, Dp.m(spacing)), 1.0f, false, 2, null);
                    composer2.startReplaceableGroup(733328855);
                    MeasurePolicy rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(companion2.j(), false, composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    Density density3 = (Density) composer2.consume(CompositionLocalsKt.getLocalDensity());
                    LayoutDirection layoutDirection3 = (LayoutDirection) composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
                    ViewConfiguration viewConfiguration3 = (ViewConfiguration) composer2.consume(CompositionLocalsKt.getLocalViewConfiguration());
                    Function0<ComposeUiNode> factory3 = nodeCompanion.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf3 = LayoutKt.materializerOf(weightedModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory3);
                    } else {
                        composer2.useNode();
                    }
                    composer2.disableReusing();
                    Composer updater3 = Updater.a(composer2);
                    Updater.b(updater3, rememberBoxMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
                    Updater.b(updater3, density3, nodeCompanion.getSetDensity());
                    Updater.b(updater3, layoutDirection3, nodeCompanion.getSetLayoutDirection());
                    Updater.b(updater3, viewConfiguration3, nodeCompanion.getSetViewConfiguration());
                    composer2.enableReusing();
                    modifierMaterializerOf3.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    composer2.startReplaceableGroup(-2137368960);
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    composer2.startReplaceableGroup(1157296644);
                    // The camera action is remembered under onSelect: a new CameraClickAction is
                    // built only on the first run or when onSelect changed, so TextButton gets the
                    // same Function0 while the callback stays the same.
                    boolean changedCamera = composer2.changed(onSelect);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changedCamera || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new CameraClickAction(onSelect);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    composer2.endReplaceableGroup();
                    // The button's content is taken from
                    // ComposableSingletons$UtilsComposeKt.INSTANCE rather than built inline here.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons$UtilsComposeKt.INSTANCE.getCameraButtonContent(), composer2, 805306368, 510);
                    // Closes the camera box: its two content groups, the node, then its two outer
                    // groups.
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    Modifier weightedModifier2 = RowScope.DefaultImpls.weight$default(rowScope, PaddingKt.i(companion, Dp.m(spacing)), 1.0f, false, 2, null);
                    composer2.startReplaceableGroup(733328855);
                    MeasurePolicy rememberBoxMeasurePolicy2 = BoxKt.rememberBoxMeasurePolicy(companion2.j(), false, composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    Density density4 = (Density) composer2.consume(CompositionLocalsKt.getLocalDensity());
                    LayoutDirection layoutDirection4 = (LayoutDirection) composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
                    ViewConfiguration viewConfiguration4 = (ViewConfiguration) composer2.consume(CompositionLocalsKt.getLocalViewConfiguration());
                    Function0<ComposeUiNode> factory4 = nodeCompanion.getConstructor();
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf4 = LayoutKt.materializerOf(weightedModifier2);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(factory4);
                    } else {
                        composer2.useNode();
                    }
                    composer2.disableReusing();
                    Composer updater4 = Updater.a(composer2);
                    Updater.b(updater4, rememberBoxMeasurePolicy2, nodeCompanion.getSetMeasurePolicy());
                    Updater.b(updater4, density4, nodeCompanion.getSetDensity());
                    Updater.b(updater4, layoutDirection4, nodeCompanion.getSetLayoutDirection());
                    Updater.b(updater4, viewConfiguration4, nodeCompanion.getSetViewConfiguration());
                    composer2.enableReusing();
                    modifierMaterializerOf4.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    composer2.startReplaceableGroup(-2137368960);
                    composer2.startReplaceableGroup(1157296644);
                    // Gallery action, remembered the same way but at its own group position, so
                    // the two cached actions are kept apart even though both are keyed by
                    // onSelect.
                    boolean changedGallery = composer2.changed(onSelect);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedGallery || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new GalleryClickAction(onSelect);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    composer2.endReplaceableGroup();
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, ComposableSingletons$UtilsComposeKt.INSTANCE.getGalleryButtonContent(), composer2, 805306368, 510);
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    // These five calls close the inner row; the five after them close the outer
                    // row.
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }), startRestartGroup, (dirty & 14) | 196608 | ((dirty << 6) & 7168) | ((dirty << 9) & 57344));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Same restart registration as CheckButton; the rerun passes changed | 1, which fails the
        // 731 test and forces the draw path.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changedFlags) {
                    UtilsComposeKt.PhotoSelect(resourceProvider, onCloseClick, onSelectClick, composer2, changed | 1);
                }
            });
        }
    }

    /**
     * Like CheckButton, but the TextButton gets no size modifier, a selected button shows
     * radioSelectedIcon instead of checkedIcon, the gap before the label is 18 dp and the label
     * color comes from a different theme color.
     */
    public static final void RadioButton(final CardUiState resourceProvider, final boolean selected, final String name, final Function0<Unit> onClick, Composer composer, final int changed) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(-435910763);
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(resourceProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(selected) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changed(name) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= startRestartGroup.changed(onClick) ? 2048 : 1024;
        }
        // Skips under the same rule as CheckButton: all four arguments unchanged, bit 0 clear and
        // skipping allowed.
        if ((dirty & 5851) == 1170 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-435910763, dirty, -1, "com.bravovex.kodis.virtualcardlib.compose.RadioButton (UtilsCompose.kt:91)");
            }
            // Copy of the dirty flags for use inside the content lambda
            final int textDirty = dirty;
            // onClick's slot is forwarded as TextButton's first slot by the same >> 9 shift,
            // 1024/2048 becoming 2/4.
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.composableLambda(startRestartGroup, -1148487534, true, new Function3<RowScope, Composer, Integer, Unit>() {
                @Override
                public Unit invoke(RowScope TextButton, Composer composer2, Integer num) {
                    invoke(TextButton, composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(RowScope TextButton, Composer composer2, int changedFlags) {
                    // Same skip rule as the CheckButton content.
                    if ((changedFlags & 81) == 16 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1148487534, changedFlags, -1, "com.bravovex.kodis.virtualcardlib.compose.RadioButton.<anonymous> (UtilsCompose.kt:97)");
                    }
                    // A selected button loads radioSelectedIcon, an unselected one the same
                    // uncheckedIcon that CheckButton uses.
                    Painter painterResource = PainterResources_androidKt.painterResource(selected ? resourceProvider.radioSelectedIcon() : resourceProvider.uncheckedIcon(), composer2, 0);
                    Modifier.Companion companion = Modifier.Companion;
                    ImageKt.Image(painterResource, "RadioButtonUnselected", SizeKt.r(companion, Dp.m(26)), null, null, 0.0F, null, composer2, 440, 120);
                    SpacerKt.Spacer(SizeKt.r(companion, Dp.m(18)), composer2, 6);
                    String str = name;
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    TextStyle style = theme.getTypography(composer2, 8).a();
                    long color = theme.getColors(composer2, 8).l();
                    // Same shift as in CheckButton: name's 128/256 becomes 2/4 in the text's first
                    // slot.
                    TextKt.b(str, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composer2, (textDirty >> 6) & 14, 0, 32762);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }), startRestartGroup, 805306368 | ((dirty >> 9) & 14), 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changedFlags) {
                    // Same rerun as the other restart scopes: bit 0 is set, so the restarted call
                    // draws instead of skipping.
                    UtilsComposeKt.RadioButton(resourceProvider, selected, name, onClick, composer2, changed | 1);
                }
            });
        }
    }

    /**
     * Returns the given modifier extended by a drawBehind step, so the line is drawn under the
     * element's own content and redrawn with it. width is multiplied by the draw density, so it is
     * given in dp-like units, not pixels.
     */
    public static final Modifier drawIndicatorLine(Modifier modifier, final float width, final long color) {
        return DrawModifierKt.drawBehind(modifier, new Function1<DrawScope, Unit>() {
            @Override
            public Unit invoke(DrawScope drawScope) {
                drawIndicator(drawScope);
                return Unit.INSTANCE;
            }

            // Draws a horizontal line along the bottom edge of the element
            public final void drawIndicator(DrawScope drawBehind) {
                // Converts width to pixels: width 2 at density 3 gives a 6 px stroke.
                float strokeWidth = width * drawBehind.getDensity();
                // A stroke is centered on its line, so the line sits half a stroke above the
                // bottom: for a 100 px tall element and a 6 px stroke, y is 97 and the stroke
                // covers 94 to 100.
                float height = Size.g(drawBehind.b()) - (strokeWidth / 2);
                // Draws from x = 0 to the full draw width at that y, with the other drawing
                // options left at their defaults.
                DrawScope.DefaultImpls.i(drawBehind, color, OffsetKt.Offset(0.0f, height), OffsetKt.Offset(Size.i(drawBehind.b()), height), strokeWidth, 0, null, 0.0f, null, 0, 496, null);
            }
        });
    }

    /**
     * Opens the platform date dialog with the theme from resourceProvider.datePickerThemeRes(),
     * starting on localDate, and reports the picked day to onSelected as a LocalDate. The dialog
     * is shown at once; onSelected runs only when the user sets a date, so a cancelled dialog
     * reports nothing.
     */
    public static final void showDatePicker(Context context, CardUiState resourceProvider, LocalDate localDate, final Function1<? super LocalDate, Unit> onSelected) {
        // A null date starts the dialog on today's date from the system clock and default time
        // zone.
        if (localDate == null) {
            localDate = LocalDate.now();
        }
        int year = localDate.getYear();
        // getValue() is 1 for January through 12 for December; a March date gives 3 here, which
        // the dialog receives as 2.
        int value = localDate.getMonth().getValue();
        int dayOfMonth = localDate.getDayOfMonth();
        // DatePickerDialog expects a zero-based month
        new DatePickerDialog(context, resourceProvider.datePickerThemeRes(), (datePicker, selectedYear, selectedMonth, selectedDay) -> onDateSet(onSelected, datePicker, selectedYear, selectedMonth, selectedDay), year, value - 1, dayOfMonth).show();
    }

    /**
     * Turns the dialog's 0-based month back into LocalDate's 1-based one: a month of 2 from the
     * dialog becomes 3, March, before onSelected is called.
     */
    private static final void onDateSet(Function1 onSelected, DatePicker datePicker, int year, int month, int dayOfMonth) {
        LocalDate of = LocalDate.of(year, month + 1, dayOfMonth);
        onSelected.invoke(of);
    }
}
