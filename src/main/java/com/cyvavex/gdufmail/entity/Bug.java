package com.cyvavex.gdufmail.entity;

import java.io.Serializable;

/**
 * A bug report listed in Root; nothing reads its fields here.
 */
public class Bug implements Serializable {
}
