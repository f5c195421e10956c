/*
 * Runs three independent demonstrations in one main method. It loads a notification from export
 * XML, edits it and stores it into a fresh document. It builds a task from a single row element
 * whose texts are resolved through the connection attributes. It writes a BIN_PUT message into a
 * byte buffer and reads it back. The notification and the task both use the translator and
 * connection attributes created at the start.
 */
import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.generated.BinPut;
import com.uc4.UCVersion;
import com.uc4.api.Task;
import com.uc4.api.objects.Notification;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.XMLDocument;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Shows the library's jobs through its public calls.
 */
public class Example {

    public static void main(String[] args) {
        System.out.println("Library version " + UCVersion.VERSION);

        // The text for 1900 equals the row's v8 text below, which is how TaskTest sees such a text
        // come back as status code 1900.
        Message translator = new Message(Collections.singletonMap(1900, "ENDED_OK - ended normally"));
        ConnectionAttributes ca = new ConnectionAttributes("0100", translator);

        Notification notification = new Notification();
        notification.load(new XMLDocument("<uc-export><CALL name=\"CALL.OPERATOR\">"
                + "<HEADER><Title>Operator call</Title></HEADER><ATTR_CALL>"
                + "<Queue>CLIENT_QUEUE</Queue><StartType/><IntAccount/><MaxParallel>0</MaxParallel>"
                + "<UC4Priority>0</UC4Priority><Priority>3</Priority><Type>1</Type><ActAtRun>0</ActAtRun>"
                + "<TZ/><DeactCondition/><Object/><EscTime>0</EscTime><AutoDeact>0</AutoDeact>"
                + "<External1>0</External1><External2>0</External2></ATTR_CALL></CALL></uc-export>"), ca);
        // An unchanged notification stores only its copied HEADER, as ObjectsTest shows, so this
        // edit is what makes ATTR_CALL appear in the output.
        notification.attributes().setCallPriorityHigh();
        XMLDocument out = new XMLDocument("<CALL name=\"CALL.OPERATOR\"/>");
        notification.store(out, out.getDocumentElement(), ca);
        System.out.println("Stored notification: " + out.getXML());

        XMLDocument rows = new XMLDocument("<r v0=\"JOBS.DAILY\" v1=\"JOBS\" v3=\"1234\" v5=\"0200/ADMIN/IT\""
                + " v6=\"2026-12-17 10:00:00\" v8=\"ENDED_OK - ended normally\"/>");
        Task task = new Task(rows.getDocumentElement(), ca);
        System.out.println("Task " + task + ": user " + task.getUserName() + ", client " + task.getClient()
                + ", status code " + task.getStatusCode());

        BinPut put = new BinPut();
        put.setName("REPORT");
        put.setSubname("PART1");
        put.setOverwrite("Y");
        byte[] content = "report text".getBytes(StandardCharsets.ISO_8859_1);
        put.setContent(content);
        put.setContentLen(content.length);
        // size() gives the exact encoded length, so after write the buffer is full and flip sets
        // the limit to that length, which the line below prints.
        ByteBuffer bytes = ByteBuffer.allocate(put.size());
        put.write(new MessageBuffer(bytes));
        bytes.flip();
        BinPut read = new BinPut();
        read.read(new MessageBuffer(bytes));
        System.out.println("BIN_PUT of " + bytes.limit() + " bytes read back: " + read.getName() + "/"
                + read.getSubname() + " = " + new String(read.getContent(), StandardCharsets.ISO_8859_1));
    }
}
