/*
 * Buffers location records in a fixed-capacity in-memory ring that drops its oldest entries when
 * new ones overflow it. Producers append through the add methods, and getMessagesToProcess drains
 * everything at once, with all of these guarding the buffer by its own lock.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.controller;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public class MemoryPersistentManager
{
    private static final String TAG = "MemoryPersistentManager";

    private final CircularFifoQueue<LocationPB.Location> messageBuffer;

    private int queueSize;

    public MemoryPersistentManager(int queueSize)
    {
        Logger.e("GoldBug", "[MQTT] MemoryPersistentManager :: number of messages: " + queueSize);

        this.queueSize = queueSize;

        // CircularFifoQueue rejects a size below 1, so queueSize must be positive.
        messageBuffer = new CircularFifoQueue<>(this.queueSize);
    }

    public synchronized boolean addMessages(List<LocationPB.Location> list)
    {
        synchronized(messageBuffer)
        {
            return messageBuffer.addAll(list);
        }
    }

    public List<LocationPB.Location> getMessagesToProcess()
    {
        List<LocationPB.Location> messages = new ArrayList<>();
        Logger.e(TAG, "[MQTT] Number of messages in message Buffer : " + messageBuffer.size());

        synchronized(messageBuffer)
        {
            messages.addAll(messageBuffer);
            // Copy and clear share one lock, so any concurrent add lands in this batch or the next
            // and is not wiped by the clear.
            messageBuffer.clear();
        }

        return messages;
    }

    private boolean isAtFullCapacity()
    {
        return messageBuffer.size() == queueSize;
    }

    public synchronized boolean addFailedMessage(LocationPB.Location message)
    {
        synchronized(messageBuffer)
        {
            // A retried message is refused rather than evicting an older one: with queueSize 3 and
            // 3 held, this returns false and leaves the buffer unchanged.
            return !isAtFullCapacity() && messageBuffer.add(message);
        }
    }

    public synchronized boolean addFailedMessages(List<LocationPB.Location> message)
    {
        synchronized(messageBuffer)
        {
            // Only one free slot is checked, so a longer list still evicts the oldest entries.
            return !isAtFullCapacity() && messageBuffer.addAll(message);
        }
    }

    public synchronized boolean addMessage(LocationPB.Location message)
    {
        synchronized(messageBuffer)
        {
            return messageBuffer.add(message);
        }
    }

    public int getPersistedMessageCount()
    {
        return messageBuffer.size();
    }
}
