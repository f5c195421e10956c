package com.uc4.api.objects;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Internal representation of one message of the object of type LocaMessages.
 * For each message exists one or more messages which specified in different language.
 *
 */
public class LocaMessageItem {

    protected String ticktNr;
    protected String txtChk;

    protected String txtSpkID;
    /**
     * Holds null until it is read from XML or set by setMessageId; LocaMessages.addLocaMessageItem
     * treats null as "assign the next free number".
     */
    private String msgIdTxt;
    private LocaMessageType typ;

    // contains all message texts of one message in different languages
    private Map<Language, LocaMessageText> messageTxtMap = new HashMap<>();


    /**
     * Creates this LocaMessageItem-Object
     * @param language In this Language is the first message
     * @param infoNr Number to identify this message
     * @param msgTxt the message
     * @param moreTxt info text
     * @param textSpeak Text to Speak
     * @param locaMessageType Message Type
     */
    public LocaMessageItem(Language language, String infoNr, String msgTxt,
            String moreTxt, String textSpeak, LocaMessageType locaMessageType) {
        this.setTicktNr(infoNr);
        this.setTxtSpkID(textSpeak);
        this.setTyp(locaMessageType);
        // Only the first language is stored here; setMessage, setMessageText and setMessageInfo
        // add further languages on demand.
        this.messageTxtMap.put(language, new LocaMessageText(language, msgTxt, moreTxt));
    }

    /**
     * Use when a new message is created
     * @param language In this Language is the first message
     * @param msgStxt the message
     * @param moreTxt info text
     * @param locaMessageType Message Type
     *
     */
    public LocaMessageItem(Language language, String msgStxt, String moreTxt,
            LocaMessageType locaMessageType) {
        // The message id is left null, so LocaMessages.addLocaMessageItem picks the next free
        // number. The ticket number and speak id start as empty strings.
        this(language, "", msgStxt, moreTxt, "", locaMessageType);
    }


    /**
     * Builds an item from one XML "row" element with exactly one language text. DOM getAttribute
     * returns "" for a missing attribute, so a missing or unknown "typ" or "lng" makes valueOf
     * throw IllegalArgumentException.
     */
    protected LocaMessageItem(Element mRow) {
        this.msgIdTxt = mRow.getAttribute("id");
        this.ticktNr = mRow.getAttribute("tId");
        this.txtChk = mRow.getAttribute("txtChk");
        this.txtSpkID = mRow.getAttribute("txtSpkID");
        this.typ = LocaMessageType.valueOf(mRow.getAttribute("typ"));

        this.messageTxtMap.put(Language.valueOf(mRow.getAttribute("lng")),
                new LocaMessageText(Language.valueOf(mRow.getAttribute("lng")), 
                        mRow.getAttribute("txt"), mRow.getAttribute("txtL")));
    }

    /**
     * Gets the short message text <code>msgStxt</code> for the language.
     *
     * @param language
     *            the language of the short text
     * @return the short message text <code>msgStxt</code>
     */
    public String getMsgTxt(Language language) {
        // Precondition: a text must exist for this language. Unlike the setters, this does not
        // create an entry, so an absent language throws NullPointerException.
        return messageTxtMap.get(language).getShortTxt();
    }

    /**
     * Gets the long message text <code>info</code> for the language.
     *
     * @param language
     *            the language of the long text
     * @return the long message text <code>info</code>
     * @see {@link LocaMessageItem#getMsgTxt}
     */
    public String getMsgLongTxt(Language language) {

        // Same precondition as getMsgTxt: an absent language throws NullPointerException.
        return messageTxtMap.get(language).getLongTxt();

    }

    /**
     * 
     * Returns the informationalNumber.
     * <b>POS: Number to identify this message</b>
     * 
     * @return the informational Number.
     * 
     */
    public String getTicktNr() {
        return ticktNr;
    }

    /**
     * Sets the Number to identify this message.
     * 
     * @param ticktNr
     *            the informational Number to set.
     *            <b>POS: Number to identify this message</b>
     * 
     */
    public void setTicktNr(String ticktNr) {
        this.ticktNr = ticktNr;
    }

    protected String getTxtChk() {
        return txtChk;
    }
    
    protected void setTxtChk(String txtChk) {
        this.txtChk=txtChk;
    }

    /**
     * Returns the textSpeakID.
     * <b>POS: Text to be spoken instead of the text in the message catalog</b>
     * 
     * @return the textSpeakID.
     * 
     */
    public String getTxtSpkID() {
        return txtSpkID;
    }

    /**
     * Sets the Text to be spoken instead of the text in the message catalog.
     * <b>POS: Text to be spoken instead of the text in the message catalog</b>
     * 
     * @param txtSpkID
     *            the textSpeakID to set.
     * 
     */
    public void setTxtSpkID(String txtSpkID) {
        this.txtSpkID = txtSpkID;
    }

    public LocaMessageType getTyp() {
        return typ;
    }

    public void setTyp(LocaMessageType typ) {
        this.typ = typ;
    }

    /**
     * Contains all messages in different languages.
     * 
     * @return the messageTxtMap
     */
    public Map<Language, LocaMessageText> getMessageTxtMap() {
        // Returns the live map, not a copy; LocaMessages adds further language texts through it
        // while parsing.
        return messageTxtMap;
    }

    /**
     * Sets the messageText in a specified language
     * 
     * @param language
     *            {@link Language}
     * @param txt
     *            the message to set
     */
    public void setMessageText(Language language, String txt) {
        // Creates the language entry if it is missing; its long text then stays null, and
        // getMsgLongTxt reads it as "".
        this.getMessageItem(language).setStext(txt);
    }

    /**
     * Sets the messageInfo in a specified language
     * 
     * @param language
     *            {@link Language}
     * @param info
     *            the message info to set
     */
    public void setMessageInfo(Language language, String info) {
        this.getMessageItem(language).setLtext(info);
    }


    /**
     * Inner class which contains all multilanguage message details 
     *
     */
    class LocaMessageText {
        
        /**
         * The Language Constructor.
         * 
         * @param language
         *            {@link Language}
         * @param msgStxt
         *            String text messages.
         * @param msgLtxt
         *            String information.
         */
        protected LocaMessageText(Language language, String msgStxt,
                String msgLtxt) {
            this.setLng(language);
            this.setStext(msgStxt);
            this.setLtext(msgLtxt);
        }

        /**
         * Package-visible fields; LocaMessages reads stext directly when it validates an item.
         */
        public Language lng;
        public String stext;
        public String ltext;

        void setStext(String msgStext) {
            this.stext = msgStext;
        }

        void setLtext(String msgLtext) {
            this.ltext = msgLtext;
        }

        String getShortTxt() {
            // Maps null to "", so callers such as LocaMessages.store never get null for an
            // existing language.
            if (this.stext == null || this.stext.equals("")) {
                this.stext = "";
            }
            return this.stext;
        }

        String getLongTxt() {
            if (this.ltext == null || this.ltext.equals("")) {
                this.ltext = "";
            }
            return this.ltext;
        }

        Language getLng() {
            return lng;
        }

        void setLng(Language lng) {
            this.lng = lng;
        }

    }
    /**
     * Available message languages.
     *
     */
    public enum Language {
        /**
         * The constant names are the "lng" attribute values: parsing uses valueOf and storing uses
         * name(). Renaming a constant changes the XML format.
         */
        D,
        E,
        F
        }

    /**
     * available MessageTypes
     *
     */
    public enum LocaMessageType {
        /**
         * The constant names are the "typ" attribute values, read with valueOf and written with
         * toString.
         */
        A,
        C,
        D,
        E,
        I,
        Q,
        W
    }
    
    /**
     * sets the messageText and messageInfo with this language.
     * 
     * @param language {@link Language}
     * @param shortMessage
     * @param longMessage
     */
    public void setMessage(Language language, String shortMessage, String longMessage) {
        LocaMessageText newLocaText = getMessageItem(language);
        newLocaText.setStext(shortMessage);
        newLocaText.setLtext(longMessage);
    }
    
    /**
     * returns the MessageItem with the specified language.
     * if the language (Hashmap-key) does not exists, a new entry
     * in the messageTxtMap will be created
     * 
     * @param language The Language where the Message is stored. 
     * @return the LocaMessageText for this language
     */
    private LocaMessageText getMessageItem(Language language) {
        // Creates and registers an empty text for an unknown language, so a setter never fails on
        // a language that is still missing.
        LocaMessageText msgItem = this.messageTxtMap.get(language);
        
        if (msgItem==null) {
            msgItem= new LocaMessageText(language, null, null);
            this.messageTxtMap.put(language, msgItem); 
        }
        
        return msgItem;
    }
    
    /**
     * Return the Message-ID assigned to the current LocaMessageItem-Instance.
     * 
     * @return the Message-ID assigned to the current LocaMessageItem-Instance
     */
    public String getMessageId() {
        return this.msgIdTxt;
    }
    
    /**
     * Set the number as Message-ID (id attribute in XML) after converting it
     * to a String.
     * 
     * @param msgNumber Message # (id in XML)
     */
    public void setMessageId(int msgNumber) {
        // Stored as a decimal string because the map key and the "id" attribute are strings, e.g.
        // 42 becomes "42".
        this.msgIdTxt = String.valueOf(msgNumber);
    }

}
