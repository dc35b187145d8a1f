package app.virtualcard

/**
 * A named group of ticket zones, as the e-shop lists them for a ticket.
 */
class ZoneGroup(val name: String, val zones: Array<Zone>)
