// Stand-in for ObjectBox's io.objectbox.Transaction: the write transaction a generated XCursor is
// made for. The in-memory store applies each put at once, so it only names its store.
package io.objectbox;

public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
