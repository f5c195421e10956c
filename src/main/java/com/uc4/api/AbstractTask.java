package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.StringTokenizer;

/**
 * Common state for task listings. Subclasses fill the protected fields. The translator and a
 * default client come from the connection attributes.
 */
public abstract class AbstractTask {
    protected String name;
    
    protected String type;

    protected int runID;

    protected int parentRunID;

    protected DateTime startTime;
    protected DateTime endTime;

    protected String statusText;

    protected String host;

    protected String userId;

    protected String archiveKey1;

    protected String archiveKey2;

    protected String state;

    protected String platform;

    protected String queue;
    
    protected String typeIcon;

    protected String startType;

    protected String stateIcon;

    /**
     * Kept so getStatusCode can map the status text on every call.
     */
    private final Message translator;

    protected boolean rollback;

    private UC4UserName userName;

    private String client;

    protected String remoteStatus;

    protected String runtime;

    protected AbstractTask(final ConnectionAttributes ca) {
        translator = ca.getTranslator();
        // Default client taken from the connection. setUserInfo replaces it only for three-part
        // user info.
        client = ca.getClient();
    }

    /**
     * Gets the runtime of the Task.
     * 
     * @return The runtime of the Task.
     */
    public String getRuntime() {
        return runtime;
    }

    /**
     * Gets the start type of this Task.
     * 
     * @return The start type of this Task.
     */
    public String getStartType() {
        return startType;
    }

    /**
     * Gets the queue name of this Task.
     * 
     * @return The queue name of this Task.
     */
    public final String getQueue() {
        return queue;
    }

    /**
     * Gets the platform of this Task.
     * 
     * @return The platform of this Task.
     */
    public final String getPlatform() {
        return platform;
    }

    /**
     * Gets the remote status of the Task.
     * 
     * @return The remote status of the Task.
     */
    public String getRemoteStatus() {
        return remoteStatus;
    }

    /**
     * Indicates if this Task was rolled back.
     * 
     * @return The rollback state of this Task.
     */
    public boolean isRollback() {
        return rollback;
    }

    /**
     * Gets the archive key 1.
     * 
     * @return The archive key 1.
     */
    public final String getArchive1() {
        return archiveKey1;
    }

    /**
     * Gets the archive key 2.
     * 
     * @return The archive key 2.
     */
    public final String getArchive2() {
        return archiveKey2;
    }

    /**
     * Gets the archive key 1.
     * 
     * @return The archive key 1.
     */
    public String getArchiveKey1() {
        return archiveKey1;
    }

    /**
     * Gets the archive key 2.
     * 
     * @return The archive key 2.
     */
    public String getArchiveKey2() {
        return archiveKey2;
    }

    /**
     * Gets the host name of this Task.
     * 
     * @return The host name of this Task.
     */
    public final String getHost() {
        return host;
    }

    /**
     * Gets the name of this Task.
     * 
     * @return The name of this Task.
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the parent run ID of this Task.
     * 
     * @return The parent run ID of this Task.
     */
    public final int getParentRunID() {
        return parentRunID;
    }

    /**
     * Gets the run ID of this Task.
     * 
     * @return The run ID of this Task.
     */
    public final int getRunID() {
        return runID;
    }

    /**
     * Gets the start time of this Task.
     * 
     * @return The start time of this Task.
     * @deprecated Use {@link #getStartTime} instead.
     */
    @Deprecated
    public final DateTime getStart() {
        return startTime;
    }

    /**
     * Gets the start time of this Task.
     * 
     * @return The start time of this Task.
     */
    public DateTime getStartTime() {
        return startTime;
    }
    
    /**
     * Gets the end time of this Task.
     * 
     * @return The end time of this Task.
     */
    public DateTime getEndTime() {
        return endTime;
    }

    /**
     * Gets the user ID of this Task.
     * 
     * @return The user ID of this Task.
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * Gets the status of this Task.
     * 
     * @return The status of this Task.
     */
    public final String getStatus() {
        return state;
    }

    /**
     * Gets the status text of this Task.
     * 
     * @return The status text of this Task.
     */
    public final String getStatusText() {
        return statusText;
    }

    /**
     * Gets the type of this Task.
     * 
     * @return The type of this Task.
     */
    public final String getType() {
        return type;
    }

    /**
     * Gets the status icon of this Task.
     * 
     * @return The status icon of this Task.
     */
    public final String getStateIcon() {
        return stateIcon;
    }

    /**
     * Gets the type icon of this Task.
     * 
     * @return The type icon of this Task.
     */
    public final String getTypeIcon() {
        return typeIcon;
    }

    /**
     * Gets the user name of this Task.
     * 
     * @return The user name of this Task.
     */
    public final UC4UserName getUserName() {
        return userName;
    }

    /**
     * Gets the client number of this Task.
     * 
     * @return The client number of this Task.
     */
    public final String getClient() {
        return client;
    }

    /**
     * Sets the client and user name from the given user info.
     * 
     * @param userInfo The user info.
     */
    protected void setUserInfo(String userInfo) {
        // This exact marker yields an empty user name and leaves the client unchanged.
        if (userInfo.equals("<unknown/unknown>")) {
            userName = new UC4UserName("");
            return;
        }

        // Only a value with exactly three slash-separated tokens overrides the client with its
        // first token. With any other count, no token is consumed before rest() is passed to the
        // user name.
        StringTokenizer stTaskUser = new StringTokenizer(userInfo, "/");
        if (stTaskUser.countTokens() == 3) {
            client = stTaskUser.nextToken();
        }
        userName = new UC4UserName(stTaskUser.rest());
    }

    /**
     * Gets the status code of this Task.
     * 
     * @return The status code of this Task.
     */
    public final int getStatusCode() {
        // Not stored. It is recomputed from the status text through the connection's translator on
        // each call.
        return translator.reverse(getStatusText(), 1000, 2000);
    }

    @Override
    public String toString() {
        return "AbstractTask [name=" + name + ", type=" + type + ", runID=" + runID + "]";
    }
}
