/*
 * Empty subclass of BaseModel that adds no fields or behaviour of its own.
 */
package app.storage;

public class SavedModel extends BaseModel {
}
