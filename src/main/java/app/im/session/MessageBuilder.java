/*
 * Holds one chat's fixed identifiers and turns each outgoing message body into a ChatMesRec ready
 * to store. The record is filled from these fields and from the message itself.
 */
package app.im.session;

import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

/**
 * Makes the local record of a message this doctor sends in one consultation chat.
 */
public class MessageBuilder {
    public String orgId;
    public int busTypeId;
    public String ocRecId;
    public CustomMsgJson.Contact selfContact;
    public CustomMsgJson.Contact targetContact;
    public int contactId;
    public String tlsId;

    public MessageBuilder(String orgId, int busTypeId, String ocRecId, CustomMsgJson.Contact selfContact,
                          CustomMsgJson.Contact targetContact, int contactId, String tlsId) {
        this.orgId = orgId;
        this.busTypeId = busTypeId;
        this.ocRecId = ocRecId;
        this.selfContact = selfContact;
        this.targetContact = targetContact;
        this.contactId = contactId;
        this.tlsId = tlsId;
    }

    /** The record as stored before sending: mine (msgFrom 0), sending (isSuccess 2). */
    public ChatMesRec build(CustomMsgJson json) {
        ChatMesRec rec = new ChatMesRec();
        rec.setContactId(contactId);
        rec.setTlsId(tlsId);
        rec.setMsgFrom(0);
        rec.setMsgType(json.getT());
        // Taken when build runs, so the record carries the time it was built, before any send
        // happens.
        rec.setSendTime(DateTimeUtils.getCurrentTimeSeconds());
        // The whole message body is kept as its Gson JSON, so fromJson can turn the stored content
        // back into a CustomMsgJson.
        rec.setMsgContent(AppHelper.toJson(json));
        rec.setReadStatus(0);
        rec.setIsSuccess(2);
        // The mode and record ids come from the message, not from this builder's busTypeId and
        // ocRecId fields, so a message carries its own ids into the record.
        rec.setModeId(json.getBusTypeId());
        rec.setRecId(json.getOcRecId());
        return rec;
    }
}
