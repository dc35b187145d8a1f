/*
 * Click action for one select option: it stores the option's value in the shared selected state,
 * then passes the same value to onSelected.
 */
package app.ticket.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

final class SelectOptionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final MutableState selected;
  final SelectData option;
  final kotlin.jvm.functions.Function1 onSelected;

  public final void onClick() {
    // The state is written before the callback runs, so anything the callback reads from selected
    // already holds the new value.
    selected.setValue(option.getValue());
    onSelected.invoke(option.getValue());
  }

  @Override
  public Object invoke() {
    this.onClick();
    return Unit.INSTANCE;
  }

  SelectOptionAction(MutableState $selected, SelectData $option, kotlin.jvm.functions.Function1 $onSelected) {
    super(0);
    this.selected = $selected;
    this.option = $option;
    this.onSelected = $onSelected;
  }
}
