package cern.cmw.data;

public interface DataSerializer {

    /**
     * Serializes the data structure to a byte array
     * 
     * @param data data to be serialized
     * @return serialized data
     */
    byte[] serializeToBinary(Data data);

    /**
     * Deserializes the data structure from a byte array.
     * 
     * @param serializedData data to be deserialized
     * @return deserialized data
     */
    Data deserializeFromBinary(byte[] serializedData);

    /**
     * Serializes the data structure to a string.
     * 
     * @param data data to be serialized
     * @return serialized data
     */
    String serializeToString(Data data);

    /**
     * Serializes the data structure to a string with a specified delimiter.
     * 
     * @param data data to be serialized
     * @param delimiter delimiter used for serialization
     * @return serialized data
     */
    String serializeToString(Data data, char delimiter);

    /**
     * Deserializes the data structure from a string.
     *
     * @param serializedData data to be deserialized
     * @return deserialized data or null if the serializedData string is invalid
     */
    Data deserializeFromString(String serializedData);

    /**
     * Deserializes the data structure from a string with a specified delimiter.
     *
     * @param data data to be deserialized
     * @param delimiter delimiter used for deserialization
     * @return deserialized data or null if the data string is void of content or if it is an invalid format
     */
    Data deserializeFromString(String data, char delimiter);

    /**
     * Serializes the data structure to a CSV string.
     * 
     * @param data data to be serialized
     * @return serialized data
     */
    String serializeToCsv(Data data);

    /**
     * Deserializes the data structure from a CSV string.
     * 
     * @param serializedData data to be deserialize
     * @return deserialized data
     */
    Data deserializeFromCsv(String serializedData);
}
