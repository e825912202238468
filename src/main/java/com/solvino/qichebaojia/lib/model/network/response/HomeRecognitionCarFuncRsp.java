package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * Whether the search bar offers recognising a car by photo.
 */
public class HomeRecognitionCarFuncRsp implements Serializable {
    public boolean visible;
}
