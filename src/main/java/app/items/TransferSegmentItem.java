/*
 * Row for one segment of a trip, built either from two stop times or from stops, with a kind of
 * START, NORMAL, CURRENT or END and a transfer mode.
 */
package app.items;

import cz.privelor.app.models.Stop;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.TransferMode;

public class TransferSegmentItem extends ListItem {

  public enum SegmentKind {
    START, NORMAL, CURRENT, END
  }

  StopTime start, end;
  Stop stop;
  TransferMode mode;
  SegmentKind kind;
  /**
   * Starts true whichever constructor is used; withCurrent changes it and returns this.
   */
  boolean current = true;

  public TransferSegmentItem(SegmentKind kind, StopTime segStart, StopTime segEnd, TransferMode mode) {
    this.kind = kind;
    this.start = segStart;
    this.end = segEnd;
    this.mode = mode;
  }

  public TransferMode getMode() {
    return mode;
  }

  public SegmentKind getKind() {
    return kind;
  }

  /**
   * Returns end, the second stop time given to the first constructor.
   */
  public StopTime getPrevious() {
    return end;
  }

  public Stop getStop() {
    return stop;
  }

  public StopTime getStart() {
    return start;
  }

  public boolean isCurrent() {
    return current;
  }

  public TransferSegmentItem withCurrent(boolean current) {
    this.current = current;
    return this;
  }

  /**
   * Stop form: segStart is kept as stop, while start and end stay null, so getStart and
   * getPrevious return null.
   */
  public TransferSegmentItem(SegmentKind kind, Stop segStart, Stop segEnd, TransferMode mode) {
    this.kind = kind;
    this.stop = segStart;
    this.mode = mode;
  }

  @Override
  public int getType() {
    return 27;
  }
}
