package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Represents a task.
 */
public final class Task extends AbstractTask {
    private final int priority;

    private final String processId;

    private final float cpuTime;

    private final int consumption;

    private int processorRunID;

    private String modificationFlag;

    /**
     * DOM getAttribute returns an empty string for an absent attribute. Absent numbers therefore
     * become 0 and absent texts become "". A non-numeric value throws NumberFormatException.
     */
    public Task(Element element, final ConnectionAttributes ca) {
        super(ca);
        processorRunID = getNumber(element.getAttribute("prnt"));
        name = element.getAttribute("v0");
        type = element.getAttribute("v1");
        state = element.getAttribute("v2");
        runID = getNumber(element.getAttribute("v3"));
        parentRunID = getNumber(element.getAttribute("v4"));
        setUserInfo(element.getAttribute("v5"));
        startTime = new DateTime(element.getAttribute("v6"));
        // The end time comes from v25, which is out of sequence with the other attributes.
        endTime = new DateTime(element.getAttribute("v25"));
        priority = getNumber(element.getAttribute("v7"));
        statusText = element.getAttribute("v8");
        host = element.getAttribute("v9");
        userId = element.getAttribute("v10");
        startType = element.getAttribute("v11");
        processId = element.getAttribute("v12");
        cpuTime = getFloat(element.getAttribute("v13"));
        stateIcon = element.getAttribute("v14");
        archiveKey1 = element.getAttribute("v15");
        archiveKey2 = element.getAttribute("v16");
        consumption = getNumber(element.getAttribute("v23"));
        platform = element.getAttribute("v28");
        queue = element.getAttribute("v30");
        // Only the exact value "1" counts as rolled back, and an absent attribute means false.
        rollback = element.getAttribute("v32").equals("1");
        typeIcon = element.getAttribute("icon");
        remoteStatus = element.getAttribute("v31");
        runtime = element.getAttribute("v18");
        modificationFlag = element.getAttribute("v27");
    }

    /**
     * Gets the modification flag of the Task.
     * 
     * @return The modification flag of the Task.
     */
    public String getModificationFlag() {
        return modificationFlag;
    }

    /**
     * Gets the consumption of this Task.
     * 
     * @return The consumption of this Task.
     */
    public int getConsumption() {
        return consumption;
    }

    /**
     * An empty string maps to 0. Any other value must be a plain integer, or parseInt throws.
     */
    private static int getNumber(final String src) {
        if (src.equals("")) {
            return 0;
        }
        return Integer.parseInt(src);
    }

    private static float getFloat(final String s) {
        if (s.equals("")) {
            return 0.0f;
        }
        // A comma is accepted as the decimal separator, so "1,5" parses as 1.5.
        return Float.parseFloat(s.replace(',', '.'));
    }

    /**
     * Gets the CPU time of this Task.
     * 
     * @return The CPU time of this Task.
     */
    public float getCpuTime() {
        return cpuTime;
    }

    /**
     * Gets the priority of this Task.
     * 
     * @return The priority of this Task.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Gets the processor task run id.
     * 
     * @return The run ID of the processor task.
     */
    public int getProcessorRunID() {
        return processorRunID;
    }

    /**
     * Gets the process ID of this Task.
     * 
     * @return The process ID of this Task.
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * Gets the user of this Task.
     * 
     * @return The user of this Task.
     * @deprecated Use {@link #getUserName} instead.
     */
    @Deprecated
    public String getUser() {
        return getUserName().toString();
    }

    @Override
    public boolean equals(final Object o) {
        // Also returns false for null, since instanceof is false for null.
        if (!(o instanceof Task)) {
            return false;
        }

        final Task t = (Task) o;
        // Tasks are equal by run ID alone. The name, state and times are ignored.
        return this.runID == t.runID;

    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares only runID.
        return this.runID;
    }

    @Override
    public String toString() {
        return name + "(" + runID + ")";
    }
}
