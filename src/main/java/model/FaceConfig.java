package model;

/** Settings of the face attestation; the screen holds the field but sets none. */
public class FaceConfig {
}
