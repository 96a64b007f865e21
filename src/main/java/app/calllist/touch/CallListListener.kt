package app.calllist.touch

/** The same interface as app.itemtouch.listener.CallListListener. */
typealias CallListListener = app.itemtouch.listener.CallListListener
