package app.ticket.ui;

import c0.v0_2;

import jc.a0_2;

final class SelectOptionAction extends wc.p_2 implements vc.a_2 {
  final v0_2 selected;
  final SelectData option;
  final vc.l_2 onSelected;

  /**
   * Local state is set before onSelected runs, so the callback already finds the new value in
   * selected.
   */
  public final void onClick() {
    selected.setValue(option.getValue());
    onSelected.L(option.getValue());
  }

  @Override
  public Object z() {
    this.onClick();
    return a0_2.a;
  }

  SelectOptionAction(v0_2 $selected, SelectData $option, vc.l_2 $onSelected) {
    super(0);
    this.selected = $selected;
    this.option = $option;
    this.onSelected = $onSelected;
  }
}
