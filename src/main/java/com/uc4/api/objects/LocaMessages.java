/*
 * Holds the messages of a LOCA object keyed by their id text, together with the number intervals
 * that valid ids must fall in. The XML constructor groups message rows by id into LocaMessageItem
 * objects with one text per language, then reads and sorts the intervals. store writes the map
 * back as header rows for per-message attributes and data rows for per-language texts.
 * addLocaMessageItem takes a free number from the intervals when the item has none, then validates
 * it against the map and the intervals before inserting it.
 */
package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocaMessages {

    /**
     * Keys are the id text of each message; number assignment and validation parse each item's id
     * as an int, so adding a message fails with NumberFormatException if any id here is not
     * numeric.
     */
    private Map<String, LocaMessageItem> messageMap;

    /**
     * Sorted by lower bound in the constructor; getNextFreeNumber walks the intervals in this
     * order and returns the first free number of the first interval with a gap.
     */
    private final ArrayList<Interval> intervals = new ArrayList<>();

    protected LocaMessages(XMLDocument parsedXML) {

        // Only the first messageList element in the document is read, and a document without one
        // is rejected.
        Element messageList = (Element) parsedXML.getElementsByTagName("messageList").item(0);
        if (messageList == null) {
            throw new IllegalArgumentException("No messageList node was found!");
        }

        NodeList messageRows = messageList.getElementsByTagName("row");
        Element messageListRow = null;
        this.messageMap = new HashMap<>();
        // Rows that share an id form one message. The first row creates the item with all its
        // attributes; later rows only add or replace the text for their lng, so their other
        // attributes are ignored. An unknown lng or typ value makes valueOf throw
        // IllegalArgumentException.
        for (int i = 0; i < messageRows.getLength(); i++) {

            messageListRow = (Element) messageRows.item(i);

            String locaMsgKey = messageListRow.getAttribute("id");
            LocaMessageItem existingItem = messageMap.get(locaMsgKey);

            if (existingItem == null) { // message with this number doesn't exist
                // create new message
                LocaMessageItem msgItem = new LocaMessageItem(messageListRow);
                messageMap.put(locaMsgKey, msgItem);
            } else {
                // number exists already, so the text of a further language is added
            	LocaMessageItem.Language lng = LocaMessageItem.Language.valueOf(messageListRow.getAttribute("lng"));
                // existingItem.new is required because LocaMessageText is an inner class tied to
                // its item; a repeated language replaces the earlier text.
                existingItem.getMessageTxtMap().put(lng, existingItem.new LocaMessageText(lng,
                        messageListRow.getAttribute("txt"),
                        messageListRow.getAttribute("txtL")));
            }
        }

        // An intervalList is required as well, so a document that has messages but no intervals is
        // still rejected.
        Element messageArea = (Element) parsedXML.getElementsByTagName("intervalList").item(0);
        if (messageArea == null) {
            throw new IllegalArgumentException("No MessageArea was set!");
        }

        NodeList areaList = messageArea.getElementsByTagName("row");

        for (int r = 0; r < areaList.getLength(); r++) {
            Element intervalRow = (Element) areaList.item(r);
            // Prefixing "0" makes an empty attribute parse as 0 and leaves digits unchanged, e.g.
            // "120" becomes "0120" and parses to 120.
            this.intervals.add(new Interval(Integer.parseInt("0" + intervalRow.getAttribute("from")), 
                    Integer.parseInt("0" + intervalRow.getAttribute("to"))));
        }
        // compareTo looks only at from, and Collections.sort is stable, so intervals with equal
        // lower bounds keep their document order.
        Collections.sort(this.intervals);

    }

    /**
     * Writes LOCA with state 2 and a messageList holding a header list with one row per message
     * (id, mId, tId, txtChk, txtSpkID, typ) and a data list with one row per language text, linked
     * by mId. Rows follow HashMap iteration order, not numeric order. Texts pass through getMsgTxt
     * and getMsgLongTxt, which turn null into an empty string.
     */
    protected void store(XMLDocument xmldoc, Element objectRows) {

        // Construct message list.
        Element loca = xmldoc.createElement("LOCA");
        loca.setAttribute("state", "2");
        objectRows.appendChild(loca);

        Element messageList = xmldoc.createElement("messageList");
        loca.appendChild(messageList);

        Element header = xmldoc.createElement("header");
        messageList.appendChild(header);

        Element headerMessageList = xmldoc.createElement("messageList");
        header.appendChild(headerMessageList);

        Element data = xmldoc.createElement("data");
        messageList.appendChild(data);

        Element dataMessageList = xmldoc.createElement("messageList");
        data.appendChild(dataMessageList);

        for (String key : this.messageMap.keySet()) {

            Element ml = xmldoc.createElement("row");
            // id and mId both come from the item's message id rather than the map key; the two
            // match for items loaded from XML and for items added through addLocaMessageItem.
            ml.setAttribute("id", this.messageMap.get(key).getMessageId());
            ml.setAttribute("mId", this.messageMap.get(key).getMessageId());
            ml.setAttribute("tId", this.messageMap.get(key).getTicktNr());
            ml.setAttribute("txtChk", this.messageMap.get(key).getTxtChk());
            ml.setAttribute("txtSpkID", this.messageMap.get(key).getTxtSpkID());
            ml.setAttribute("typ", this.messageMap.get(key).getTyp().toString());
            headerMessageList.appendChild(ml);

            Iterator<LocaMessageItem.Language> it = this.messageMap.get(key).getMessageTxtMap().keySet().iterator();
            while (it.hasNext()) {

                Element dml = xmldoc.createElement("row");
                LocaMessageItem.Language lng = it.next();
                dml.setAttribute("lng", lng.name());
                dml.setAttribute("mId", this.messageMap.get(key).getMessageId());
                dml.setAttribute("txt", this.messageMap.get(key).getMsgTxt(lng));
                dml.setAttribute("txtL", this.messageMap.get(key).getMsgLongTxt(lng));
                dataMessageList.appendChild(dml);
            }

        }
    }

    /**
     * Counts distinct ids, not language texts.
     */
    public int getMessageCount() {
        return this.messageMap.size();
    }

    /**
     * Returns null when no message has this id text; keys are compared as strings, so "5" and "05"
     * differ.
     */
    public LocaMessageItem getLocaMessage(String messageKey) {
        return this.messageMap.get(messageKey);
    }

    /**
     * Removing an unknown id does nothing.
     */
    public void removeLocaMessage(String name) {
        this.messageMap.remove(name);
    }
    
    public void removeAllLocaMessages() {
        this.messageMap.clear();
    }
    
    /**
     * Deletes a List of LocaMessageItems defined by their ids.
     * 
     * @param locaItems String Array of Keys which indicate
     * elements of the HashMap.
     */
    public void removeLocaMessages(String[] locaItems) {
        // An empty array is rejected, ids that are not present are skipped, and a null array fails
        // with NullPointerException.
        if (locaItems.length == 0) {
            throw new IllegalArgumentException("At least one name is required");
        }
        for (int j = 0; j < locaItems.length; j++) {
            messageMap.remove(locaItems[j]);
        }
    }

    /**
     * get the names of all messages found in this objec
     * 
     * @return the keys of the messageListhash map
     * use the <code>getLocaMessage</code> method to get the items by key
     */
    public Iterator<String> messageListIterator() {
        return new NoRemoveIterator<String>(messageMap.keySet().iterator());
    }

    /**
     * Adds a message; if it has no number yet, the next free number is assigned.
     */
    public void addLocaMessageItem(LocaMessageItem locaMessage) {
        // The number is assigned before validation, so an item that checkLocaMessageItem rejects
        // keeps the id it was given. When every interval number is taken the assigned number is 0,
        // which the interval check rejects unless some interval covers 0.
        if (locaMessage.getMessageId() == null) {
            locaMessage.setMessageId(getNextFreeMessageNumber());
        }
        String locaMessageNumber = locaMessage.getMessageId();

        // Validation runs before put, so a failing item leaves the map unchanged, and a duplicate
        // id throws instead of replacing the existing message.
        checkLocaMessageItem(locaMessage);

        this.messageMap.put(locaMessageNumber, locaMessage);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Intervals

    /*
     * creates a unused message number. Intervals must be sortet.
     */
    private int getNextFreeMessageNumber() {

        // Collects the distinct used numbers; ids such as "5" and "05" both parse to 5 and are
        // listed once.
        ArrayList<Integer> liste = new ArrayList<>();

        for (Map.Entry<String, LocaMessageItem> entry : this.messageMap.entrySet()) {
            LocaMessageItem item = entry.getValue();
            Integer usedNumber = Integer.parseInt(item.getMessageId());
            if (!liste.contains(usedNumber)) {
                liste.add(usedNumber);
            }
        }
        // getNextFreeNumber needs ascending order so that it can walk the list with a single
        // forward pointer.
        Collections.sort(liste);
        return getNextFreeNumber(intervals, liste);
    }

    /**
     * Walks the sorted intervals with a pointer into the sorted used list, which starts anew for
     * each interval, so intervals may overlap. It skips used numbers below the current one and
     * returns the first number that differs from the pointed entry. Example: intervals
     * (1-2),(10-12) and used [1,2,10] give 1 and 2 as matches, 10 as a match, then 11. It returns 0
     * when every number is taken.
     */
    private static int getNextFreeNumber(ArrayList<Interval> intervalle, ArrayList<Integer> liste) {
        for (Interval oneInterval : intervalle) {
            int i = 0;

            for (int nr = oneInterval.from; nr <= oneInterval.to; nr++) {
                while (i < liste.size() && liste.get(i) < nr) {
                    i++;
                }
                // Past the end of the list nothing at or above nr is used, so nr is free.
                if (i >= liste.size()) {
                    return nr;
                }

                if (nr != liste.get(i)) {
                    return nr;
                }
                // nr matched the entry at the pointer, so the pointer moves on and the next nr is
                // compared with the following used number.
                i++;

            }
        }
        return 0;
    }

    /**
     * Both bounds are inclusive, since checkLocaMessageItem and getNextFreeNumber both accept from
     * <= n <= to.
     */
    private static class Interval implements Comparable<Interval> {
        public Integer from = null;
        public Integer to = null;

        public Interval(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(Interval other) {

            // Only from is compared, so intervals with the same lower bound but different upper
            // bounds count as equal.
            if (from.intValue() == other.from.intValue()) {
                return 0;
            }

            if (from > other.from) {
                return 1;
            }
            return -1;
        }

        @Override
        public String toString() {
            return "(" + from + "-" + to + ")";
        }

    }

    // ---------------------------------------------------------------------------------------------------------------
    // Check

    private void checkLocaMessageItem(LocaMessageItem locaMessage) {

        // keys must be unique
        int messageNumber = Integer.parseInt(locaMessage.getMessageId());
        // The parseInt just above runs first, so a non-numeric id fails with NumberFormatException
        // before this duplicate test.
        if (this.messageMap.containsKey(locaMessage.getMessageId())) {
            throw new IllegalArgumentException("The specified message number is already in use.");
        }

        // numbers must be in a valide area.
        boolean inArea = false;
        // One containing interval is enough: with (1-10) and (20-30), 15 is rejected and 25 is
        // accepted.
        for (Interval oneInterval : this.intervals) {
            if (messageNumber >= oneInterval.from && messageNumber <= oneInterval.to) {
                inArea = true;
                break;
            }

        }

        if (!inArea) {
            throw new IllegalArgumentException("The specified message number is outside of the valid area.");
        }
        // Type must be given
        if (locaMessage.getTyp() == null) {
            throw new IllegalArgumentException("A Type has to be specified.");
        }

        // a message text must be given in at least one language
        boolean hasMessageText = false;

        // Reads stext directly rather than through getShortTxt. An item whose texts are null or ""
        // in every language, or that has no language at all, fails the check.
        for (Map.Entry<LocaMessageItem.Language, LocaMessageItem.LocaMessageText> entry : locaMessage
                .getMessageTxtMap().entrySet()) {
            LocaMessageItem.LocaMessageText text = entry.getValue();
            if (text.stext != null && !text.stext.equals("")) {
                hasMessageText = true;
                break;
            }
        }

        if (!hasMessageText) {
            throw new IllegalArgumentException("A message text has to be specified in at least one language.");
        }

    }

}
