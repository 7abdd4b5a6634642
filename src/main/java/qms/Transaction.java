package qms;

/**
 * One vehicle video compliance transaction (interior or exterior video): its ids, payload, upload
 * status, creation time and upload chunk size. Stored as JSON by TransactionManager.
 */
public class Transaction {

    private String transactionId;
    private String driverId;
    private String payload;
    private String status;
    private Long createdTime;
    private long chunkSize;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(long chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }
}
