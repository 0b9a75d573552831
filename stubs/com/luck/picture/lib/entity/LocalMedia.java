// Stand-in for PictureSelector's LocalMedia (a picked picture); the app uses it only as a
// parameter type and reads none of its members.
package com.luck.picture.lib.entity;

public class LocalMedia {
}
